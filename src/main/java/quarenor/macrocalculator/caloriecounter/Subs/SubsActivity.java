package quarenor.macrocalculator.caloriecounter.Subs;

/**
 * Stand-in for the subscription screen, whose billing service is not rebuilt here: it keeps only
 * the product ids that the screens read as flags from "MyPrfWPMACROS". Nothing writes those flags,
 * so the app runs unpaid.
 */
public class SubsActivity {

    /**
     * These ids are the preference keys the screens read, so renaming one changes which flag is
     * looked up.
     */
    public static final String monthlyId = "monthly";
    public static final String biyearlyId = "biyearly";
    public static final String yearlyId = "yearly";
    public static final String proId = "pro";
}
