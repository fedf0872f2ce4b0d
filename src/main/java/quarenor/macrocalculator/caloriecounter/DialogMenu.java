/*
 * Builds a bottom-anchored, full-width menu dialog and shows it as soon as a DialogMenu is
 * constructed; the object keeps no state of its own. After showing the dialog, the constructor
 * passes each of the five menu items to abrir. abrir attaches a click listener that starts the
 * matching activity from the given context and then dismisses the dialog.
 */
package quarenor.macrocalculator.caloriecounter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.ComCorporalActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Dietas.DietasActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Medidas.MedidasActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Sups.SuplementosActivity;
import quarenor.macrocalculator.caloriecounter.Tools.Tips.TipsActivity;

/**
 * Bottom sheet with the tool screens. The constructor builds and shows the dialog; each item opens
 * its screen and closes the dialog.
 */
public class DialogMenu {

    public DialogMenu(Context context) {

        final Dialog dialog = new Dialog(context);

        // The title must be removed before setContentView, since window features cannot be
        // requested once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the dialog_menu layout's own background show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_menu);

        // Set after the content so the window spans the screen width and is only as tall as the
        // menu.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        abrir(context, dialog, R.id.menuDietas, DietasActivity.class);
        abrir(context, dialog, R.id.menuSups, SuplementosActivity.class);
        abrir(context, dialog, R.id.menuComCorporal, ComCorporalActivity.class);
        abrir(context, dialog, R.id.menuMedidas, MedidasActivity.class);
        abrir(context, dialog, R.id.menuTips, TipsActivity.class);
    }

    /**
     * The id must exist in dialog_menu; otherwise findViewById returns null and setting the
     * listener fails.
     */
    private void abrir(final Context context, final Dialog dialog, int id, final Class<?> screen) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, screen));
                dialog.dismiss();
            }
        });
    }
}
