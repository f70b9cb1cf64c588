/*
 * Robolectric tests for the map screen. With location granted, the map gets its style, the
 * my-location layer and click handlers, and a location tap loads pizza places as markers. With
 * location refused, the denial dialog shows and dismissing it finishes the activity. A local
 * replacement server answers the Places request through a URL handler installed once for the
 * class.
 */
package eagb.projectpizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import eagb.projectpizza.activities.MapsActivity;
import eagb.projectpizza.utils.maps.PermissionUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashSet;
import java.util.Set;

/**
 * The map screen. Its nearby search goes to the Places replacement in stubs/places, which this
 * test starts on this machine; the test's own URL handler points the app's https request there.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private static Process placesServer;
    private static int placesPort;

    @BeforeClass
    public static void startPlacesReplacement() throws IOException {
        // The server runs as a separate JVM from the same Java installation, with its output and
        // errors merged into one stream.
        placesServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/places/NearbySearchServer.java", "0").redirectErrorStream(true).start();
        // Blocks until the server prints its first line.
        String started = new BufferedReader(new InputStreamReader(placesServer.getInputStream()))
                .readLine();
        // That line must end with :port, and everything after the last colon is parsed as the
        // port.
        placesPort = Integer.parseInt(started.substring(started.lastIndexOf(':') + 1));
        // The factory can be set only once per JVM, hence once per class. Returning null for other
        // protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null
                : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        // Any other https host fails with an IOException, which the task turns
                        // into no markers.
                        if (!url.getHost().equals("maps.googleapis.com")) {
                            throw new IOException("Only the Places search is served here");
                        }
                        // getFile keeps the path and query, so the search parameters reach the
                        // local server unchanged over plain http.
                        return new URL("http", "127.0.0.1", placesPort, url.getFile())
                                .openConnection();
                    }
                });
    }

    @AfterClass
    public static void stopPlacesReplacement() {
        placesServer.destroy();
    }

    private static GoogleMap mapOf(MapsActivity activity) {
        // A one-element array lets the lambda hand the map out, and idling runs the async callback
        // before the map is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void tapOnMyLocationPutsTheNearbyPizzaPlacesOnTheNightMap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        GoogleMap map = mapOf(activity);
        assertTrue(map.mapStyle.json.contains("#242f3e"));
        assertTrue(map.myLocationEnabled);
        // Returning false leaves the default centring to the map, while the app's toast confirms
        // the update.
        assertFalse(map.myLocationButtonClickListener.onMyLocationButtonClick());
        assertEquals("Posición actualizada", ShadowToast.getTextOfLatestToast());

        Location here = new Location("gps");
        here.setLatitude(40.4168);
        here.setLongitude(-3.7038);
        map.myLocationClickListener.onMyLocationClick(here);
        // The download runs off the main thread, so this polls up to 200 × 50 ms, or 10 s. It
        // idles each time so onPostExecute can add the markers.
        for (int i = 0; i < 200 && map.markers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Titles are compared as a set, but the first marker's snippet and latitude still depend
        // on the answer's order.
        Set<String> titles = new HashSet<>();
        for (MarkerOptions marker : map.markers) {
            titles.add(marker.getTitle());
        }
        assertEquals(Set.of("Pizzeria Sol", "Forno Retiro"), titles);
        MarkerOptions first = map.markers.get(0);
        assertEquals("Calle Mayor 1, Madrid", first.getSnippet());
        assertEquals(40.4169, first.getPosition().latitude, 1e-9);
    }

    @Test
    public void refusedLocationShowsTheDenialAndClosesTheMap() {
        ActivityController<MapsActivity> controller =
                Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity activity = controller.get();
        GoogleMap map = mapOf(activity);
        // No permission was granted in this test, so the layer stays off and the permission gets
        // requested.
        assertFalse(map.myLocationEnabled);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The refusal is delivered by hand with request code 1.
        activity.onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionUtils.PermissionDeniedDialog denial = (PermissionUtils.PermissionDeniedDialog)
                activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(denial);

        // Dismissing runs onDismiss, which finishes the activity because this dialog carries the
        // finish flag.
        denial.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
