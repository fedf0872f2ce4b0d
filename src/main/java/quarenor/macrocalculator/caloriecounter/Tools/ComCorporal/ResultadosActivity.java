/*
 * Shows the four result strings that `ComCorporalActivity.operar1` passes as extras under the keys
 * textView_a to textView_d, one in each TextView. If the intent carries no extras, the views keep
 * their layout text. The header buttons work as on the input screen: back, the menu dialog, and
 * the info screen.
 */
package quarenor.macrocalculator.caloriecounter.Tools.ComCorporal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import quarenor.macrocalculator.caloriecounter.DialogMenu;
import quarenor.macrocalculator.caloriecounter.R;
import quarenor.macrocalculator.caloriecounter.Tools.ComCorporal.Pliegue.PliegueActivity;

public class ResultadosActivity extends AppCompatActivity {

    private TextView textView_a,textView_b,textView_c,textView_d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comcorporal_res);

        textView_a= findViewById(R.id.textView_a);
        textView_b= findViewById(R.id.textView_b);
        textView_c= findViewById(R.id.textView_c);
        textView_d= findViewById(R.id.textView_d);
        // The values arrive already converted to strings, so they are shown exactly as
        // `String.valueOf` formatted the doubles, with no rounding or units.
        Bundle extras=getIntent().getExtras();
        if (extras != null){
            // The cast relies on the sender storing these keys as Strings; any other type under
            // these keys would throw a ClassCastException.
            String a = (String) extras.get("textView_a");
            String b = (String) extras.get("textView_b");
            String c = (String) extras.get("textView_c");
            String d = (String) extras.get("textView_d");
            textView_a.setText(a);
            textView_b.setText(b);
            textView_c.setText(c);
            textView_d.setText(d);
        }

        ImageView buttonCloseAc = findViewById(R.id.buttonClose);
        buttonCloseAc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView buttonMenuAc = findViewById(R.id.buttonMenu);
        buttonMenuAc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DialogMenu(ResultadosActivity.this);
            }
        });

        // Opens the same info screen as the input activity's info button.
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        PliegueActivity.class);
                startActivity(intent);
            }
        });


    }



}
