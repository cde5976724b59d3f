/*
 * Settings screen for the number of variables (2 to 6), the expression form (SoP or PoS) and an
 * on/off flag. It restores the saved values with Archivos.leer, and each later change is saved
 * with Archivos.actualizar and copied into Constantes so other screens see it.
 */
package com.DRATEBEX.karnaugh;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AjustesActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

        private Spinner spinner1, spinner2;
        private Switch switch1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ajustes);

            spinner1 = findViewById(R.id.spinner1);
            spinner2 = findViewById(R.id.spinner2);
            switch1 = findViewById(R.id.switch1);

            // Item position equals the variable count minus 2, so position 0 is "2" and position 4
            // is "6"; the restore below relies on this offset.
            String[] vars = {"2", "3", "4","5", "6" };
            String[] metodo = {"SoP", "PoS" };

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                    this, R.layout.modificador_spinner, vars);
            spinner1.setAdapter(adapter1);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                    this, R.layout.modificador_spinner, metodo);
            spinner2.setAdapter(adapter2);

            // Listeners are attached before the saved values are restored, so restoring can reach
            // the callbacks, which write the same values back and copy them into Constantes.
            spinner1.setOnItemSelectedListener(this);
            spinner2.setOnItemSelectedListener(this);

            switch1.setOnCheckedChangeListener(this);

            // cantVar is stored as a count and turned into a position, e.g. "4" gives position 2;
            // tipExp is stored as a position already, 0 for SoP and 1 for PoS.
            spinner1.setSelection(Integer.parseInt(Archivos.leer("cantVar",this))-2);
            spinner2.setSelection(Integer.parseInt(Archivos.leer("tipExp",this)));
            if(Archivos.leer("switchInd",this).equals("0")){
                switch1.setChecked(false);
            }
            else{
                switch1.setChecked(true);
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            // One listener serves both spinners, so the view id picks the key to update.
            if(adapterView.getId()==R.id.spinner1){
                String selectedItem = spinner1.getSelectedItem().toString();
                Archivos.actualizar("cantVar", selectedItem,this);
                Constantes.setVarActual(Integer.parseInt(spinner1.getSelectedItem().toString()));

            }
            else if(adapterView.getId()==R.id.spinner2){
                // The position is saved instead of the label, matching how onCreate restores it.
                String selectedItem = String.valueOf(spinner2.getSelectedItemPosition());
                Archivos.actualizar("tipExp", selectedItem,this);
                if(spinner2.getSelectedItem().equals("SoP")) {
                    Constantes.setSoP(true);
                }
                else{
                    Constantes.setSoP(false);
                }

            }

        }


        @Override
        public void onNothingSelected(AdapterView<?> adapterView){}

        public void Mensaje(String cadena){
            Toast.makeText(this,cadena,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
            // Saved as "1" or "0"; onCreate treats any value other than "0" as checked.
            if(isChecked){
                Archivos.actualizar("switchInd", String.valueOf(1),this);
                Constantes.setSwitchInd(1);
            }
            else{
                Archivos.actualizar("switchInd", String.valueOf(0),this);
                Constantes.setSwitchInd(0);
            }
        }

}
