/*
 * Background task that fetches a nearby-places JSON answer over HTTP, then parses it on the main
 * thread and adds one map marker per result. The map passed in at run time is kept in a field for
 * the second step. A null answer carries a failed download from one step to the other.
 */
package eagb.projectpizza.utils.maps;

import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs with {GoogleMap, url}: downloads the Places nearby search answer in the background, then
 * puts a marker on the map for each place in it. A failed download or an answer that is not OK
 * adds nothing.
 */
public class GetNearbyPizzaPlaces extends AsyncTask<Object, Void, String> {

    private GoogleMap mMap;

    @Override
    protected String doInBackground(Object... params) {
        // Arguments are positional: the map first, the request URL second.
        mMap = (GoogleMap) params[0];
        String url = (String) params[1];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read as UTF-8, and the stream closes before the connection is
                // dropped.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        if (answer == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            // Any other status leaves the map unchanged.
            if (!json.getString("status").equals("OK")) {
                return;
            }
            ///We put a marker for each place: its position, its name and its address
            JSONArray places = json.getJSONArray("results");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                // A place without a name throws and ends the loop, but markers already added stay.
                // A missing vicinity gives an empty snippet.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getDouble("lat"), location.getDouble("lng")))
                        .title(place.getString("name"))
                        .snippet(place.optString("vicinity")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
