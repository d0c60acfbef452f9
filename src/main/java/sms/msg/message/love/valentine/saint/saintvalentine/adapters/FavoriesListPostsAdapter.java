/*
 * Displays rows of saved posts and gives each row buttons to share, copy and favorite its text.
 * Each row comes from one HashMap in the caller's list, keyed by column names from Variables such
 * as po_description, ca_name, po_language, po_favorite and _poid. getView fills one inflated
 * list_posts_row and attaches click handlers that read the row's map by position when they run.
 * Three buttons send po_description as plain text: two to named apps and one through a system
 * chooser. The copy button puts that text on the clipboard, and the favorite button flips
 * po_favorite in DBHelper and in the map.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import sms.msg.message.love.valentine.saint.saintvalentine.R;
import sms.msg.message.love.valentine.saint.saintvalentine.database.DBHelper;

public class FavoriesListPostsAdapter extends BaseAdapter {


    private AppCompatActivity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * These hold the values of the row most recently bound by getView; favoritebtn holds the value
     * written by the most recent favorite click, shared by all rows.
     */
    private String name,language,category,favorite,favoritebtn;
    private DBHelper db;
    Context context;
    /**
     * The database helper is a shared singleton built from the application context, while context
     * keeps the activity itself for inflating rows and starting share activities.
     */
    public FavoriesListPostsAdapter(AppCompatActivity a, ArrayList<HashMap<String, String>> d) {
        db = DBHelper.getInstance(a.getApplicationContext());
        activity = a;
        data = d;
        context=a;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position, not the row's map, so callers must index data themselves to reach the
     * post.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Checks whether a package is installed by asking PackageManager for its info;
     * NameNotFoundException is the only path to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;

        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }
    /**
     * Reuses convertView when the list passes one and inflates a new row otherwise; all listeners
     * are set again on every bind, so a recycled view's handlers use the new position rather than
     * the old one.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        HashMap<String, String> post;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.list_posts_row, parent, false);
        }

        TextView listName = vi.findViewById(R.id.tv_one_post_name);
        TextView listDescription = vi.findViewById(R.id.tv_one_post_description);
         TextView listNum = vi.findViewById(R.id.tv_one_post_number);
        final Button listbtn = vi.findViewById(R.id.list_item_btn);
        Button btnwhatsapp = vi.findViewById(R.id.list_item_btn_whatsapp_share);
        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setPackage below limits the send intent to this one app, so it is only started
                // after the install check; otherwise a toast is shown and nothing is sent.
                if (appInstalledOrNot("com.whatsapp")){
                    HashMap<String, String> post = data.get(position);
                    Intent shareIntent = new Intent();
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, post.get("po_description") );
                    context.startActivity(shareIntent);
                }
                else{
                    Toast.makeText(v.getContext(), "App is not currently installed on your phone", Toast.LENGTH_SHORT).show();

                }

            }
        });
        Button btnmessenger = vi.findViewById(R.id.list_item_btn_messenger_share);
        btnmessenger.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (appInstalledOrNot("com.facebook.orca")){
                    HashMap<String, String> post = data.get(position);
                    Intent shareIntent = new Intent();
                    shareIntent.setPackage("com.facebook.orca");
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, post.get("po_description") );
                    context.startActivity(shareIntent);
                }
                else{
                    Toast.makeText(v.getContext(), "App is not currently installed on your phone", Toast.LENGTH_SHORT).show();

                }

            }
        });
        // Unlike the two app buttons, this one sets no package and wraps the intent in a chooser,
        // so the user picks any app that accepts plain text.
        listbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, String> post = data.get(position);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, post.get("po_description") );

                Intent shareIntent = Intent.createChooser(sendIntent, v.getResources().getString(R.string.share_chooser_title));
                context.startActivity(shareIntent);
            }
        });
        Button listbtncopy = vi.findViewById(R.id.list_item_btn_copy);
        // The toast is shown before the clip is set, and the clip carries only po_description
        // under a fixed label.
        listbtncopy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "Copied ", Toast.LENGTH_SHORT).show();
                HashMap<String, String> post = data.get(position);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("label", post.get("po_description"));
                clipboard.setPrimaryClip(clip);
            }
        });
        final Button listbutfav = vi.findViewById(R.id.list_item_btn_fav);
        listbutfav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                HashMap<String, String> post = data.get(position);
                String _poid= post.get("_poid");
                // The current state is read from the database, not from the map, so the toggle
                // follows the stored value; for example, a stored "0" becomes "1", shows the
                // selected icon and is written back.
                favoritebtn = db.isFavorite(_poid);
                if (favoritebtn.equals("0")){
                    favoritebtn="1";
                    listbutfav.setBackgroundResource(R.drawable.ic_fav_selected);
                    Toast.makeText(v.getContext(), "added to favorite", Toast.LENGTH_SHORT).show();
                } else{
                    listbutfav.setBackgroundResource(R.drawable.ic_fav_normal);
                    favoritebtn="0";
                    Toast.makeText(v.getContext(), "removed from favorite", Toast.LENGTH_SHORT).show();
                }
                db.addOrRemoveFavorites(_poid,favoritebtn);
                // Updating the map keeps it in step with the database, so a later getView for this
                // row shows the new icon without reloading the list.
                post.put("po_favorite", favoritebtn);
            }
        });
        // Setting all values in listview
        post = data.get(position);
        name = post.get("po_description");
        category = post.get("ca_name");
        language = post.get("po_language");
        favorite = post.get("po_favorite");

        listName.setText( name );
        // Only the string "1" shows the selected icon; any other value shows the normal one.
        if (favorite.equals("1")){
            listbutfav.setBackgroundResource(R.drawable.ic_fav_selected);
        } else{
            listbutfav.setBackgroundResource(R.drawable.ic_fav_normal);
        }
        String lang ="";
        // With a language the subtitle reads, for example, "en - Love"; without one it is just the
        // category name.
        if (language != null ) { lang = language + " - ";}
        // Pads the one-based row number to two digits: position 0 gives "01", position 9 gives
        // "10", and position 99 gives "100".
        listNum.setText((position+1)<10 ? "0"+(position+1) : (position+1)+"" );
        listDescription.setText(lang + category);
        return vi;
    }
}
