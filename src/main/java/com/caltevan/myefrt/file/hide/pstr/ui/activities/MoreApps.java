/*
 * Exit screen that shows a grid of other apps fetched as JSON and asks whether to leave. When a
 * network is available, onCreate starts LoadImages, whose background step requests the catalogue
 * through JSONParser and turns each element of the "frontlink" array into a RecordName with logo,
 * name and link. onPostExecute then hands that list to CustomGridViewAdapter. Tapping a cell opens
 * its link, No returns to MainActivity, Yes finishes this screen, and the back key does nothing,
 * so the two buttons are the only way out.
 */
package com.caltevan.myefrt.file.hide.pstr.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caltevan.myefrt.file.hide.pstr.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener{
    ProgressBar googleProgress;
    JSONArray images = null;
    GridView gridView;
    Animation myAnimation;
    TextView myText;
    ImageView iv_no,iv_yes;
    /**
     * Static, so it keeps the last loaded list across instances. It stays null until a load runs,
     * and both the click listener and onPostExecute read it.
     */
    static ArrayList<RecordName> records = null;
    CustomGridViewAdapter customGridAdapter ;

    // JSON Node names
    public static final String TAG_ARRAY = "frontlink";

	/* ******  JSONParser Class ******* */

    JSONParser jParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreapps);

        // load the animation
        myAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);



        myText = (TextView)findViewById(R.id.tv_exitmsg);
        myText.startAnimation(myAnimation);

        //Grid View
        gridView=(GridView) findViewById(R.id.gridView1);
        // Progress bar
        googleProgress = (ProgressBar) findViewById(R.id.google_progress);
        SettingUI.settingProgressbar(googleProgress);
        iv_no = (ImageView) findViewById(R.id.iv_no);
        iv_yes = (ImageView) findViewById(R.id.iv_yes);
        iv_no.setOnClickListener(this);
        iv_yes.setOnClickListener(this);
        // Without a network only a toast is shown, and records keeps whatever an earlier instance
        // loaded, possibly null.
        if (isNetworkAvailable()) {

            new LoadImages().execute();
        } else {

            Toast.makeText(this, "Check your Internet connection! try again",
                    Toast.LENGTH_LONG).show();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Cells with an empty link do nothing; the others open their link with
                // ACTION_VIEW.
                if (records.get(position).getLink().length() != 0) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(records
                            .get(position).getLink()));
                    startActivity(goToMarket);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo gives
     * null when there is no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    class LoadImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress bar before making http request
            googleProgress.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(String... args) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // A single category parameter is sent with the GET request.
            params.add(new BasicNameValuePair("categoryName", "God Screen Lock"));
            String catalogUrl = "http://apps-catalog.example/Moreapps/json.php";

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(catalogUrl, "GET", params);

            try {

                // Any failure here, including a null json or a missing array, is only logged.
                // records is then left as it was before, or partly filled if the loop had started.
                images = json.getJSONArray(TAG_ARRAY);
                // looping through All images
                records = new ArrayList<RecordName>();

                // getString throws when a field is missing, which ends the loop and keeps only the
                // records added before that element.
                for (int i = 0; i < images.length(); i++) {
                    JSONObject catObj = (JSONObject) images.get(i);

                    RecordName currentRecord = new RecordName();
                    // Storing each json item values in a record
                    currentRecord.setLogo(catObj.getString("logo"));
                    currentRecord.setAppName(catObj.getString("app_name"));
                    currentRecord.setLink(catObj.getString("link_path"));
                    records.add(currentRecord);


                }
            } catch (Exception e) {

                Log.d("Exception", e.toString());
            }
            // The return value is unused; onPostExecute reads records directly.
            return null;
        }

        /**
         * After completing background task hide the progress bar
         **/
        protected void onPostExecute(String result) {
            // Hide the progress bar after the latest images are loaded
            googleProgress.setVisibility(View.GONE);
            // The try absorbs the null records left by a failed first load, so the grid stays
            // empty and the progress bar is already hidden.
            try {
                if (records.size() != 0) {
                    customGridAdapter= new CustomGridViewAdapter(getApplicationContext(), R.layout.row_grid, records);
                    gridView.setAdapter(customGridAdapter);

                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        // No starts a fresh MainActivity and closes this screen. Yes only finishes this screen,
        // and MainActivity had already finished itself before opening it.
        if(v.getId()==R.id.iv_no){
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
        if(v.getId()==R.id.iv_yes){
            this.finish();
        }
    }
}
