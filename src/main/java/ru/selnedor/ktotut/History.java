/*
 * Lists the titles of saved conversations, newest first, and lets the user open, rename or swipe
 * away each one. The titles live in one list that the adapter shares by reference, so edits
 * through the adapter also change `dialogs`. Swiping only removes a title from that list. save()
 * later deletes from the database every stored title no longer in the list, and it runs on stop,
 * on destroy and before a conversation is opened. When there are no titles, a placeholder row
 * stands in, and clicks, long-clicks and swipes all ignore it. An interstitial ad is requested
 * once and shown as soon as it loads.
 */
package ru.selnedor.ktotut;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.ArrayList;

public class History extends AppCompatActivity  implements HistoryList.ItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener     {

HistoryList adapter;
/**
 * Same list object the adapter holds as its data, so adapter.getItems() returns it and
 * removeItem/restoreItem edit it directly.
 */
ArrayList<String> dialogs = new ArrayList<>();
        Chat app;

/**
 * Opened and closed around each use; open() builds a fresh helper each time.
 */
private HistoryDBAdapter mDbHelper;
//=======================Реклама==========================================

private AdRequest mAdRequest;
private InterstitialAd mInterstitialAd;
private ConstraintLayout coordinatorLayout;

        @Override
protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_history);

        coordinatorLayout = findViewById(R.id.history_coordinat);


                mDbHelper = new HistoryDBAdapter(this);
        // dialog_list() needs an open database, so open() must come first.
        mDbHelper.open();



        // Titles arrive ordered by row id descending, so the most recently created conversation is
        // at the top.
        Cursor cursor = mDbHelper.dialog_list();
        while (cursor.moveToNext()) {
                dialogs.add(cursor.getString(0));
        }
        cursor.close();
        mDbHelper.close();

        // The placeholder is never stored in the database, so save() never tries to delete it.
        if (dialogs.size()<1){
        dialogs.add("Нет сохраненных бесед.");
        }







        // set up the RecyclerView
        RecyclerView recyclerView = findViewById(R.id.dialog_rlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryList(this, dialogs);
        // Both setters assign the same field, so the second call just repeats the first.
        adapter.setClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);


                Toolbar toolbar = findViewById(R.id.toolbar3);
                setSupportActionBar(toolbar);
                toolbar.setTitleTextColor(Color.WHITE);
                getSupportActionBar().setTitle("История");

                if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                }


                final Activity activity = this;
                // Создание объекта загрузчика рекламы.
                InterstitialAdLoader mInterstitialAdLoader = new InterstitialAdLoader(this);
                mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                                                                @Override public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The event listener field is initialised with the instance, before
                        // onCreate runs, so it is already set here.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setAdEventListener(mInterstitialAdEventListener);

                        if (activity != null  ) {
                // Показываем загруженное рекламное объявление.
                mInterstitialAd.show(activity);
                }

                }

                        @Override public void onAdFailedToLoad(AdRequestError error) {
                // Обрабатываем ошибку, показывающую, что объявление не было загружено.
                }
                });


                AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("YOUR_AD_UNIT_ID").build();

                mInterstitialAdLoader.loadAd(adRequestConfiguration);

        // Swipe-to-delete is attached only when real titles exist; a list that later becomes empty
        // by swiping keeps the helper.
        if (dialogs.contains("Нет сохраненных бесед.")!= true) {

        // No drag directions and left swipe only; swipes are reported to onSwiped below.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        }
        app = (Chat)  getApplication();

        }

    private void showToast(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show();
    }


        @Override
protected void onResume() {
                super.onResume();


                // onResume also runs right after onCreate, so the list is read a second time on
                // first display and again after returning from a conversation.
                dialogs.clear();
        mDbHelper.open();

        Cursor cursor = mDbHelper.dialog_list();
        while (cursor.moveToNext()) {
                dialogs.add(cursor.getString(0));
        }
        cursor.close();
                mDbHelper.close();
                adapter.notifyDataSetChanged();

        if (dialogs.size()<1){
        dialogs.add("Нет сохраненных бесед.");
        }

        }

        /**
         * Commits pending swipe deletions by comparing the database with the list. For example,
         * stored A, B, C with B swiped leaves list A, C, so B and all its messages are deleted. A
         * title only swiped and restored is still present and is kept.
         */
        public void save() {
        mDbHelper.open();

        ArrayList<String> stored_titles = new ArrayList<>();
        Cursor all = mDbHelper.dialog_list();

        while (all.moveToNext()) {

        stored_titles.add(all.getString(0));

        }
        all.close();

        // Each stored title missing from the adapter's list is deleted along with its messages.
        if (stored_titles.size()>0) {
                Log.d("++++", "Размер: "+stored_titles.size());
                for (int i = 0; i < stored_titles.size(); i++) {
                        Log.d("!!!!:", stored_titles.get(i));
        if (adapter.getItems().contains(stored_titles.get(i)) == false) {
                        Log.d("!delete:", stored_titles.get(i));
        mDbHelper.delete(stored_titles.get(i));


                        }
                        }
                }




        mDbHelper.close();

                }


    @Override
    public void onPause() {
        super.onPause();

    }

        @Override
        protected void onStop() {
        super.onStop();

        // Runs on every stop, so a swiped title whose undo was not pressed before the user left is
        // deleted here.
        save();

        }

        @Override
        protected void onDestroy() {
        super.onDestroy();

        save();
        }


        @Override
public boolean onOptionsItemSelected(MenuItem item){
        // When the home button is pressed, close this screen
        if (item.getItemId() == android.R.id.home) {
        this.finish();

        }
        return super.onOptionsItemSelected(item);
        }



        @Override
public void onItemClick(View view, int position) {


                Intent intent = new Intent(History.this, ReadHistory.class);


                // The placeholder row opens nothing; a real title is passed to ReadHistory as the
                // "title" extra.
                if(adapter.getItem(position).equals("Нет сохраненных бесед.")!= true){
                intent.putExtra("title", adapter.getItem(position));
        // Saved first so a swipe still pending is written before the next screen shows data from
        // the database.
        save();
                startActivity(intent);
        }



        }


    @Override
    public void onItemLongClick(View view, int position) {



        // Long-clicking the placeholder does nothing.
        if(adapter.getItem(position).equals("Нет сохраненных бесед.")!= true){

        final EditText et = new EditText(this);
        et.setGravity(Gravity.CENTER);
        et.setSingleLine();
        et.setText(adapter.getItem(position));


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Введите новое имя  беседы \n");
        builder.setView(et)
                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                        @Override
                public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        }
                        })
                        .setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                        @Override
                public void onClick(DialogInterface dialog, int which) {

                        // Strips backslash, double quote, CR, question mark, newline, apostrophe
                        // and percent, then trims; for example " Chat?1' " becomes "Chat1".
                        String new_name  = et.getText().toString().replace("\\","").replace("\"", "").replace("\r", "").replace("?","").replace("\n", "").replace("'", "").replace("%","").trim();
                        if (et.getText().toString()== new_name){

                        } else {




                        mDbHelper.open();
                                // Renames only to a non-empty title not already in the dialogs
                                // table; otherwise the same "already exists" toast is shown, even
                                // for an empty name.
                                if (mDbHelper.ifexist(new_name ) != true && new_name.isEmpty() != true) {

                        // Uses the title at the clicked position as the old name, so both the
                        // conversation and its messages move to the new title.
                        mDbHelper.rename(adapter.getItem(position), new_name);
                                // The list is rebuilt from the database after the rename rather
                                // than edited in place.
                                dialogs.clear();
                        Cursor cursor = mDbHelper.dialog_list();
                        while (cursor.moveToNext()) {
                        dialogs.add(cursor.getString(0));
                        }
                        cursor.close();
                        mDbHelper.close();

                        adapter.notifyDataSetChanged();



                                if (dialogs.size() < 1) {
                                dialogs.add("Нет сохраненных бесед.");
                                }
                        } else {
                        mDbHelper.close();
                        android.widget.Toast.makeText(History.this, "Такая беседа уже есть...", android.widget.Toast.LENGTH_LONG).show();
                                }






                        }

                                }
                                });
                                AlertDialog ad = builder.create();
                                ad.show();

                                }

                            }




//==================================Свайп===================================================
@Override
public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        // Removes the row from the list only; the database change happens later in save().
        if (viewHolder instanceof HistoryList.ViewHolder) {
        // получаем имя с позиции
        final String name = adapter.getItem(position);
        // удаляем элемент
        adapter.removeItem(position);

        // показываем Snackbar с кнопкой отмены
        Snackbar snackbar = Snackbar.make(coordinatorLayout, name +" Удалено", Snackbar.LENGTH_LONG);
        // Undo puts the same title back at its old index, which assumes no other row was removed
        // in between.
        snackbar.setAction("Отмена", new View.OnClickListener() {
        @Override
public void onClick(View view) {
        // отменяем удаление
        adapter.restoreItem(name, position);
        }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
        }

        }


        /**
         * Created with the activity and attached to each loaded ad in onAdLoaded; every callback
         * is left empty.
         */
        private final InterstitialAdEventListener mInterstitialAdEventListener = new InterstitialAdEventListener() {
@Override public void onAdShown() {
        // Вызывается при показе рекламы.
        }

        @Override public void onAdFailedToShow(@NonNull final AdError adError) {
        // Вызывается при ошибке показа рекламы.
        }

        @Override public void onAdDismissed() {
        // Вызывается, когда пользователь видел рекламу и нажал «Назад».
        }

        @Override public void onAdClicked() {
        // Вызывается при нажатии на объявление.
        }

        @Override public void onAdImpression(@Nullable final ImpressionData impressionData) {
        // Вызывается при показе объявления. Содержит информацию о показанном объявлении.
        }
        };

        }
