/*
 * Shows a body-measurement form of thirteen text fields. Each field is filled from storage when
 * the view is built and written back when the save image is tapped. Each field has its own private
 * preferences file, named after the field with "Abril" appended, and a key of "dato" plus that
 * same name. The restore in onCreateView and the save in the click handler must use identical
 * pairs. A MyTextWatcher on each field runs that field's validator after every edit, which pulls
 * focus back to a blank field or clears the error display of a filled one.
 */
package quarenor.macrocalculator.caloriecounter.Tools.Medidas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import quarenor.macrocalculator.caloriecounter.R;

/**
 * All view fields are assigned in onCreateView, so the validators and watchers only work once the
 * view exists.
 */
public class FragmentAbril extends Fragment {

    /**
     * Image used as the save control; its click listener writes every field to storage.
     */
    ImageView guardar;
    /**
     * Each EditText is paired with the TextInputLayout of the same name prefixed by input_layout_,
     * which its validator updates.
     */
    EditText peso;
    EditText    estatura;
    EditText    masacorporal;
    EditText  grasacorporal;
    EditText   cuello;
    EditText    circunferenciadepecho;
    EditText   circunferenciadecintura;
    EditText  circunferenciadecadera;
    EditText    anchuradeespalda;
    EditText  circunferenciabiceps;
    EditText   circunferenciapierna;
            EditText circunferenciagemelo;
    EditText   anotaciones;

    /**
     * The validators only ever call setErrorEnabled(false) on these layouts, when their field
     * holds non-blank text.
     */
    private TextInputLayout input_layout_peso;
    private TextInputLayout   input_layout_estatura;
    private TextInputLayout input_layout_masacorporal;
    private TextInputLayout  input_layout_grasacorporal;
    private TextInputLayout input_layout_cuello;
    private TextInputLayout   input_layout_circunferenciadepecho;
    private TextInputLayout  input_layout_circunferenciadecintura;
    private TextInputLayout input_layout_circunferenciadecadera;
    private TextInputLayout   input_layout_anchuradeespalda;
    private TextInputLayout input_layout_circunferenciabiceps;
    private TextInputLayout input_layout_circunferenciapierna;
    private TextInputLayout  input_layout_circunferenciagemelo;
    private TextInputLayout input_layout_anotaciones;
    public FragmentAbril() {
        // Required empty public constructor
    }


    /**
     * Binds every view, restores the saved text, attaches the watchers, wires the save handler and
     * returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_medidas, container, false);
        // findViewById returns null for an id absent from fragment_medidas, which would fail at
        // the first setText or listener call below.
        guardar= rootView.findViewById(R.id.guardar);
        peso = rootView.findViewById(R.id.peso);
        estatura = rootView.findViewById(R.id.estatura);
        masacorporal = rootView.findViewById(R.id.masacorporal);
        grasacorporal = rootView.findViewById(R.id.grasacorporal);
        cuello = rootView.findViewById(R.id.cuello);
        circunferenciadepecho = rootView.findViewById(R.id.circunferenciadepecho);
        circunferenciadecintura = rootView.findViewById(R.id.circunferenciadecintura);
        circunferenciadecadera = rootView.findViewById(R.id.circunferenciadecadera);
        anchuradeespalda = rootView.findViewById(R.id.anchuradeespalda);
        circunferenciabiceps = rootView.findViewById(R.id.circunferenciabiceps);
        circunferenciapierna = rootView.findViewById(R.id.circunferenciapierna);
        circunferenciagemelo = rootView.findViewById(R.id.circunferenciagemelo);
        anotaciones = rootView.findViewById(R.id.anotaciones);
        input_layout_peso = rootView.findViewById(R.id.input_layout_peso);
        input_layout_estatura = rootView.findViewById(R.id.input_layout_estatura);
        input_layout_masacorporal = rootView.findViewById(R.id.input_layout_masacorporal);
        input_layout_grasacorporal = rootView.findViewById(R.id.input_layout_grasacorporal);
        input_layout_cuello = rootView.findViewById(R.id.input_layout_cuello);
        input_layout_circunferenciadepecho = rootView.findViewById(R.id.input_layout_circunferenciadepecho);
        input_layout_circunferenciadecintura = rootView.findViewById(R.id.input_layout_circunferenciadecintura);
        input_layout_circunferenciadecadera = rootView.findViewById(R.id.input_layout_circunferenciadecadera);
        input_layout_anchuradeespalda = rootView.findViewById(R.id.input_layout_anchuradeespalda);
        input_layout_circunferenciabiceps = rootView.findViewById(R.id.input_layout_circunferenciabiceps);
        input_layout_circunferenciapierna = rootView.findViewById(R.id.input_layout_circunferenciapierna);
        input_layout_circunferenciagemelo = rootView.findViewById(R.id.input_layout_circunferenciagemelo);
        input_layout_anotaciones = rootView.findViewById(R.id.input_layout_anotaciones);
        // This local has the same name as the EditText field, so the field is reached as
        // this.peso. The same holds for every pair below.
        SharedPreferences peso = getActivity().getSharedPreferences("pesoAbril", Context.MODE_PRIVATE);
        // The default "" leaves the field blank when the key was never written, for example on
        // first launch. The stored text is shown verbatim, with no number parsing.
        String dato = peso.getString("datopesoAbril", "");
        this.peso.setText(dato);
        // The same three steps repeat for each field. Renaming either the file name or the key on
        // only one side, here or in the save handler, strands values that were already saved.
        SharedPreferences estatura = getActivity().getSharedPreferences("estaturaAbril", Context.MODE_PRIVATE);
        String datoestatura = estatura.getString("datoestaturaAbril", "");
        this.estatura.setText(datoestatura);
        SharedPreferences masacorporal = getActivity().getSharedPreferences("masacorporalAbril", Context.MODE_PRIVATE);
        String datomasacorporal = masacorporal.getString("datomasacorporalAbril", "");
        this.masacorporal.setText(datomasacorporal);
        SharedPreferences grasacorporal = getActivity().getSharedPreferences("grasacorporalAbril", Context.MODE_PRIVATE);
        String datograsacorporal = grasacorporal.getString("datograsacorporalAbril", "");
        this.grasacorporal.setText(datograsacorporal);
        SharedPreferences cuello = getActivity().getSharedPreferences("cuelloAbril", Context.MODE_PRIVATE);
        String datocuello = cuello.getString("datocuelloAbril", "");
        this.cuello.setText(datocuello);
        SharedPreferences circunferenciadepecho = getActivity().getSharedPreferences("circunferenciadepechoAbril", Context.MODE_PRIVATE);
        String datocircunferenciadepecho = circunferenciadepecho.getString("datocircunferenciadepechoAbril", "");
        this.circunferenciadepecho.setText(datocircunferenciadepecho);
        SharedPreferences circunferenciadecintura = getActivity().getSharedPreferences("circunferenciadecinturaAbril", Context.MODE_PRIVATE);
        String datocircunferenciadecintura = circunferenciadecintura.getString("datocircunferenciadecinturaAbril", "");
        this.circunferenciadecintura.setText(datocircunferenciadecintura);
        SharedPreferences circunferenciadecadera = getActivity().getSharedPreferences("circunferenciadecaderaAbril", Context.MODE_PRIVATE);
        String datocircunferenciadecadera = circunferenciadecadera.getString("datocircunferenciadecaderaAbril", "");
        this.circunferenciadecadera.setText(datocircunferenciadecadera);
        SharedPreferences anchuradeespalda = getActivity().getSharedPreferences("anchuradeespaldaAbril", Context.MODE_PRIVATE);
        String datoanchuradeespalda = anchuradeespalda.getString("datoanchuradeespaldaAbril", "");
        this.anchuradeespalda.setText(datoanchuradeespalda);
        SharedPreferences circunferenciabiceps = getActivity().getSharedPreferences("circunferenciabicepsAbril", Context.MODE_PRIVATE);
        String datocircunferenciabiceps = circunferenciabiceps.getString("datocircunferenciabicepsAbril", "");
        this.circunferenciabiceps.setText(datocircunferenciabiceps);
        SharedPreferences circunferenciapierna = getActivity().getSharedPreferences("circunferenciapiernaAbril", Context.MODE_PRIVATE);
        String datocircunferenciapierna = circunferenciapierna.getString("datocircunferenciapiernaAbril", "");
        this.circunferenciapierna.setText(datocircunferenciapierna);
        SharedPreferences circunferenciagemelo = getActivity().getSharedPreferences("circunferenciagemeloAbril", Context.MODE_PRIVATE);
        String datocircunferenciagemelo = circunferenciagemelo.getString("datocircunferenciagemeloAbril", "");
        this.circunferenciagemelo.setText(datocircunferenciagemelo);
        SharedPreferences anotaciones = getActivity().getSharedPreferences("anotacionesAbril", Context.MODE_PRIVATE);
        String datoanotaciones = anotaciones.getString("datoanotacionesAbril", "");
        this.anotaciones.setText(datoanotaciones);

        // Registered after the restore, so refilling the fields runs no validator.
        this.peso.addTextChangedListener(new MyTextWatcher(this.peso));
        this.estatura.addTextChangedListener(new MyTextWatcher(this.estatura));
        this.masacorporal.addTextChangedListener(new MyTextWatcher(this.masacorporal));
        this.grasacorporal.addTextChangedListener(new MyTextWatcher(this.grasacorporal));
        this.cuello.addTextChangedListener(new MyTextWatcher(this.cuello));
        this.circunferenciadepecho.addTextChangedListener(new MyTextWatcher(this.circunferenciadepecho));
        this.circunferenciadecintura.addTextChangedListener(new MyTextWatcher(this.circunferenciadecintura));
        this.circunferenciadecadera.addTextChangedListener(new MyTextWatcher(this.circunferenciadecadera));
        this.anchuradeespalda.addTextChangedListener(new MyTextWatcher(this.anchuradeespalda));
        this.circunferenciabiceps.addTextChangedListener(new MyTextWatcher(this.circunferenciabiceps));
        this.circunferenciapierna.addTextChangedListener(new MyTextWatcher(this.circunferenciapierna));
        this.circunferenciagemelo.addTextChangedListener(new MyTextWatcher(this.circunferenciagemelo));
        this.anotaciones.addTextChangedListener(new MyTextWatcher(this.anotaciones));

        // Saving calls none of the validators, so blank or whitespace-only fields are written as
        // they stand and come back the same way on the next restore.
        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears before any value is written, so it shows regardless of what
                // the commits below return.
                Toast.makeText(getContext(),R.string.Datosguardados,Toast.LENGTH_SHORT).show();

                // FragmentAbril.this is needed because the fields would otherwise resolve against
                // the SharedPreferences locals of onCreateView.
                String datopeso = FragmentAbril.this.peso.getText().toString();
                // getContext() here and getActivity() in the restore reach the same file, because
                // preference files are looked up by name per application.
                SharedPreferences guardarpeso = getContext().getSharedPreferences("pesoAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorpeso = guardarpeso.edit();
                editorpeso.putString("datopesoAbril", datopeso);
                // commit writes synchronously on the click thread, and each field's file is
                // committed before the next field is read. Thirteen separate files mean thirteen
                // disk writes per tap.
                editorpeso.commit();

                // Each block below repeats the same four steps for one field, using its own file
                // and key.
                String datoestatura = FragmentAbril.this.estatura.getText().toString();
                SharedPreferences guardarestatura = getContext().getSharedPreferences("estaturaAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorestatura = guardarestatura.edit();
                editorestatura.putString("datoestaturaAbril", datoestatura);
                editorestatura.commit();

                String datomasacorporal = FragmentAbril.this.masacorporal.getText().toString();
                SharedPreferences guardarmasacorporal = getContext().getSharedPreferences("masacorporalAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editormasacorporal = guardarmasacorporal.edit();
                editormasacorporal.putString("datomasacorporalAbril", datomasacorporal);
                editormasacorporal.commit();

                String datograsacorporal = FragmentAbril.this.grasacorporal.getText().toString();
                SharedPreferences guardargrasacorporal = getContext().getSharedPreferences("grasacorporalAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorgrasacorporal = guardargrasacorporal.edit();
                editorgrasacorporal.putString("datograsacorporalAbril", datograsacorporal);
                editorgrasacorporal.commit();

                String datocuello = FragmentAbril.this.cuello.getText().toString();
                SharedPreferences guardarcuello = getContext().getSharedPreferences("cuelloAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcuello = guardarcuello.edit();
                editorcuello.putString("datocuelloAbril", datocuello);
                editorcuello.commit();

                String datocircunferenciadepecho = FragmentAbril.this.circunferenciadepecho.getText().toString();
                SharedPreferences guardarcircunferenciadepecho = getContext().getSharedPreferences("circunferenciadepechoAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcircunferenciadepecho = guardarcircunferenciadepecho.edit();
                editorcircunferenciadepecho.putString("datocircunferenciadepechoAbril", datocircunferenciadepecho);
                editorcircunferenciadepecho.commit();

                String datocircunferenciadecintura = FragmentAbril.this.circunferenciadecintura.getText().toString();
                SharedPreferences guardarcircunferenciadecintura = getContext().getSharedPreferences("circunferenciadecinturaAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcircunferenciadecintura = guardarcircunferenciadecintura.edit();
                editorcircunferenciadecintura.putString("datocircunferenciadecinturaAbril", datocircunferenciadecintura);
                editorcircunferenciadecintura.commit();

                String datocircunferenciadecadera = FragmentAbril.this.circunferenciadecadera.getText().toString();
                SharedPreferences guardarcircunferenciadecadera = getContext().getSharedPreferences("circunferenciadecaderaAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcircunferenciadecadera = guardarcircunferenciadecadera.edit();
                editorcircunferenciadecadera.putString("datocircunferenciadecaderaAbril", datocircunferenciadecadera);
                editorcircunferenciadecadera.commit();

                String datoanchuradeespalda = FragmentAbril.this.anchuradeespalda.getText().toString();
                SharedPreferences guardaranchuradeespalda = getContext().getSharedPreferences("anchuradeespaldaAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editoranchuradeespalda = guardaranchuradeespalda.edit();
                editoranchuradeespalda.putString("datoanchuradeespaldaAbril", datoanchuradeespalda);
                editoranchuradeespalda.commit();

                String datocircunferenciabiceps = FragmentAbril.this.circunferenciabiceps.getText().toString();
                SharedPreferences guardarcircunferenciabiceps = getContext().getSharedPreferences("circunferenciabicepsAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcircunferenciabiceps = guardarcircunferenciabiceps.edit();
                editorcircunferenciabiceps.putString("datocircunferenciabicepsAbril", datocircunferenciabiceps);
                editorcircunferenciabiceps.commit();

                String datocircunferenciapierna = FragmentAbril.this.circunferenciapierna.getText().toString();
                SharedPreferences guardarcircunferenciapierna = getContext().getSharedPreferences("circunferenciapiernaAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcircunferenciapierna = guardarcircunferenciapierna.edit();
                editorcircunferenciapierna.putString("datocircunferenciapiernaAbril", datocircunferenciapierna);
                editorcircunferenciapierna.commit();

                String datocircunferenciagemelo = FragmentAbril.this.circunferenciagemelo.getText().toString();
                SharedPreferences guardarcircunferenciagemelo = getContext().getSharedPreferences("circunferenciagemeloAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorcircunferenciagemelo = guardarcircunferenciagemelo.edit();
                editorcircunferenciagemelo.putString("datocircunferenciagemeloAbril", datocircunferenciagemelo);
                editorcircunferenciagemelo.commit();

                // anotaciones is stored as free text in the same way as the measurement fields.
                String datoanotaciones = FragmentAbril.this.anotaciones.getText().toString();
                SharedPreferences guardaranotaciones = getContext().getSharedPreferences("anotacionesAbril", Context.MODE_PRIVATE);
                SharedPreferences.Editor editoranotaciones = guardaranotaciones.edit();
                editoranotaciones.putString("datoanotacionesAbril", datoanotaciones);
                editoranotaciones.commit();


            }
        });

        // The returned view already holds the restored text, the watchers and the save listener.
        return rootView;

    }







    /**
     * All validators share this shape. The text is trimmed, so "   " counts as empty. Empty text
     * calls requestFocus and returns false; anything else turns the layout's error display off and
     * returns true. Example: deleting the last digit of "7" in peso leaves "", so focus returns to
     * peso. Typing "72" takes the else branch instead.
     */
    private boolean validatepeso() {
        if (peso.getText().toString().trim().isEmpty()) {

            // An empty field keeps focus, so clearing a field leaves the cursor in it with the
            // keyboard forced visible.
            requestFocus(peso);
            return false;
        } else {

            // input_layout_peso is looked up in onCreateView, before the watchers are registered.
            input_layout_peso.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateestatura() {
        if (estatura.getText().toString().trim().isEmpty()) {

            requestFocus(estatura);
            return false;
        } else {

            input_layout_estatura.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatemasacorporal() {
        if (masacorporal.getText().toString().trim().isEmpty()) {

            requestFocus(masacorporal);
            return false;
        } else {

            input_layout_masacorporal.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validategrasacorporal() {
        if (grasacorporal.getText().toString().trim().isEmpty()) {

            requestFocus(grasacorporal);
            return false;
        } else {

            input_layout_grasacorporal.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatecuello() {
        if (cuello.getText().toString().trim().isEmpty()) {

            requestFocus(cuello);
            return false;
        } else {

            input_layout_cuello.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Works like validatepeso, on the chest-circumference field and its layout.
     */
    private boolean validatecircunferenciadepecho() {
        if (circunferenciadepecho.getText().toString().trim().isEmpty()) {

            requestFocus(circunferenciadepecho);
            return false;
        } else {

            input_layout_circunferenciadepecho.setErrorEnabled(false);
        }

        return true;
    }


    private boolean validatecircunferenciadecintura() {
        if (circunferenciadecintura.getText().toString().trim().isEmpty()) {

            requestFocus(circunferenciadecintura);
            return false;
        } else {

            input_layout_circunferenciadecintura.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatecircunferenciadecadera() {
        if (circunferenciadecadera.getText().toString().trim().isEmpty()) {

            requestFocus(circunferenciadecadera);
            return false;
        } else {

            input_layout_circunferenciadecadera.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateanchuradeespalda() {
        if (anchuradeespalda.getText().toString().trim().isEmpty()) {

            requestFocus(anchuradeespalda);
            return false;
        } else {

            input_layout_anchuradeespalda.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatecircunferenciabiceps() {
        if (circunferenciabiceps.getText().toString().trim().isEmpty()) {

            requestFocus(circunferenciabiceps);
            return false;
        } else {

            input_layout_circunferenciabiceps.setErrorEnabled(false);
        }

        return true;
    }



    private boolean validatecircunferenciapierna() {
        if (circunferenciapierna.getText().toString().trim().isEmpty()) {

            requestFocus(circunferenciapierna);
            return false;
        } else {

            input_layout_circunferenciapierna.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatecircunferenciagemelo() {
        if (circunferenciagemelo.getText().toString().trim().isEmpty()) {

            requestFocus(circunferenciagemelo);
            return false;
        } else {

            input_layout_circunferenciagemelo.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The notes field follows the same non-empty rule as the measurements, so clearing the notes
     * also pulls focus back to them.
     */
    private boolean validateanotaciones() {
        if (anotaciones.getText().toString().trim().isEmpty()) {

            requestFocus(anotaciones);
            return false;
        } else {

            input_layout_anotaciones.setErrorEnabled(false);
        }

        return true;
    }



    /**
     * One watcher class serves all thirteen fields: each instance remembers its EditText, and
     * afterTextChanged picks the validator by that view's id.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * The EditText this watcher was attached to; only its id is read.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Only afterTextChanged does work; TextWatcher requires this method and onTextChanged as
         * well.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every change to the text, including each typed or deleted character, so
         * validation happens while editing rather than on save.
         */
        public void afterTextChanged(Editable editable) {
            // Java requires each case label to be a constant expression, so this switch depends on
            // the R.id fields being compile-time constants. An id with no matching case does
            // nothing.
            switch (view.getId()) {
                case R.id.peso:
                    validatepeso();
                    break;
                case R.id.estatura:
                    validateestatura();
                    break;
                case R.id.masacorporal:
                    validatemasacorporal();
                    break;
                case R.id.grasacorporal:
                    validategrasacorporal();
                    break;
                case R.id.cuello:
                    validatecuello();
                    break;

                case R.id.circunferenciadepecho:
                    validatecircunferenciadepecho();
                    break;
                case R.id.circunferenciadecintura:
                    validatecircunferenciadecintura();
                    break;
                case R.id.circunferenciadecadera:
                    validatecircunferenciadecadera();
                    break;
                case R.id.anchuradeespalda:
                    validateanchuradeespalda();
                    break;
                case R.id.circunferenciabiceps:
                    validatecircunferenciabiceps();
                    break;

                case R.id.circunferenciapierna:
                    validatecircunferenciapierna();
                    break;
                case R.id.circunferenciagemelo:
                    validatecircunferenciagemelo();
                    break;
                case R.id.anotaciones:
                    validateanotaciones();
                    break;
            }
        }
    }

    /**
     * Called by every validator when its field is blank.
     */
    private void requestFocus(View view) {
        // requestFocus returns false when the view cannot take focus, for example when it is
        // hidden, and then the keyboard mode is left unchanged.
        if (view.requestFocus()) {
            // SOFT_INPUT_STATE_ALWAYS_VISIBLE is set on the whole activity window, not just this
            // field, so it remains after focus moves elsewhere.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    public interface OnFragmentInteractionListener {

    }

}
