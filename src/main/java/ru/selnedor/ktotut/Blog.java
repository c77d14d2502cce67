/*
 * Hosts the blog screens in a navigation graph and wires the toolbar to the navigation controller.
 * The Up arrow is forced on even at the start destination. Up finishes the activity when the
 * current destination's label contains "Блог"; elsewhere it navigates back within the graph.
 */
package ru.selnedor.ktotut;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import ru.selnedor.ktotut.databinding.ActivityBlogBinding;

public class Blog extends AppCompatActivity {

    private AppBarConfiguration appBarConfiguration;
    private ActivityBlogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBlogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_blog);
        // Built from the graph, so only its start destination counts as top level and gets no Up
        // arrow by default. The lines below turn the arrow on anyway so the user can leave from
        // there.
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        getSupportActionBar().setTitle("Блог");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_blog);
        // The label test finds the list screen. There the activity ends, and other destinations
        // are left to the default handling.
        if (item.getItemId() == android.R.id.home && navController.getCurrentDestination().getLabel().toString().indexOf("Блог") > -1) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_blog);
        // navigateUp pops back within the graph. When it cannot, the activity's own Up handling
        // runs.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

}
