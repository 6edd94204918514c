package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity base under its shrunk name: hands on to appcompat's
 * AppCompatActivity.
 */
public class e extends AppCompatActivity {

    /** Sets the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
