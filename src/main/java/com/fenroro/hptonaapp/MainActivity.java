/*
 * Every screen is a fragment swapped into content_frame by a replace transaction. onCreate seeds
 * it on a fresh start, and onOptionsItemSelected swaps it for each menu id it knows. None of these
 * transactions goes on the back stack. commit() applies each one on a later pass of the main
 * thread, so code that reads the new screen, as the tests do, must let the main looper run first.
 */
package com.fenroro.hptonaapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.fenroro.hptonaapp.fragment.EquipsFragment;
import com.fenroro.hptonaapp.fragment.InfoClubFragment;
import com.fenroro.hptonaapp.fragment.InicialFragment;
import com.fenroro.hptonaapp.fragment.NoticiesFragment;
import com.fenroro.hptonaapp.fragment.PartitsSetmanaFragment;
import com.fenroro.hptonaapp.fragment.PlantillesFragment;

/**
 * Activitat principal. Els fragments es col·loquen a content_frame; en una arrencada nova hi va
 * InicialFragment, i el menú d'opcions obre cada secció.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment that was showing; replacing it
        // here would throw away that restored section and restart at the initial fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new InicialFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment f;
        switch (item.getItemId()) {
            case R.id.menu_noticies:
                f = new NoticiesFragment();
                break;
            case R.id.menu_partits:
                f = new PartitsSetmanaFragment();
                break;
            case R.id.menu_equips:
                f = new EquipsFragment();
                break;
            case R.id.menu_plantilles:
                f = new PlantillesFragment();
                break;
            case R.id.menu_infoclub:
                f = new InfoClubFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // A new instance is built on every choice, so picking the section already shown reloads it
        // from scratch.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commit();
        return true;
    }
}
