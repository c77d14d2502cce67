package ru.selnedor.ktotut;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The start screen. It shows Login_fragment in R.id.container; the chat screen later replaces it
 * there. Back presses go to the fragment in the container first.
 */
public class MainActivity extends AppCompatActivity implements Login_fragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once per process: a second init would make the handler its own default and loop.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            CrashHandler.getInstance().init(this);
        }
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores whichever screen was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Login_fragment.newInstance("", ""), "login").commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof OnBackButtonListener && ((OnBackButtonListener) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
