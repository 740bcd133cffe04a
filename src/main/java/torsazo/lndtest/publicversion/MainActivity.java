/*
 * Each public handler starts its subject screen with an explicit intent and no extras. Nothing
 * here registers listeners: a public method taking one View is the shape an android:onClick
 * attribute in the layout calls.
 */
package torsazo.lndtest.publicversion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. Its three buttons open the subject screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * No handler calls finish, so this screen stays underneath and Back returns to it.
     */
    public void multiplicationActivity(View view){
        Intent intent = new Intent(this, MultiplicationActivity.class);
        startActivity(intent);
    }
    public void mozakrMoansActivity(View view){
        Intent intent = new Intent(this, MozakrMoansActivity.class);
        startActivity(intent);
    }
    public void missingWordsActivity(View view){
        Intent intent = new Intent(this, MissingWordsActivity.class);
        startActivity(intent);
    }
}
