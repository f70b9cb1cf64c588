package eagb.projectpizza.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;

import eagb.projectpizza.R;
import eagb.projectpizza.utils.maps.GetNearbyPizzaPlaces;
import eagb.projectpizza.utils.maps.PermissionUtils;

/**
 * Map screen in a night style. It shows the user's position once fine location is granted, and a
 * tap on the location dot searches for pizza places around it.
 */
public class MapsActivity extends AppCompatActivity
        implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener,
        OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * onRequestPermissionsResult matches this code; results carrying any other code are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    private GoogleMap mMap;
    /**
     * Set on denial and read in onResumeFragments, which shows the error dialog and clears the
     * flag.
     */
    private boolean mPermissionDenied = false;
    private String nearbyPizzas = "pizzerias";
    private double latitude,longitude;
    /**
     * Search radius in meters for the Places nearby search: 10000 is 10 km.
     */
    private int PROXIMITY_RADIUS = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ///We load the layout for this activity
        setContentView(R.layout.activity_maps);
        ///We hide the actionbar
        getSupportActionBar().hide();
        ///We get the map from the fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, so mMap stays null until the map has loaded.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        ///We assign the map to a GoogleMap object
        mMap = googleMap;
        ///We add some options
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMyLocationClickListener(this);
        ///We load the map style
        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(
                this, R.raw.mapstyle_night);
        ///We apply the map style
        mMap.setMapStyle(mapStyle);
        ///We enable the my location layer
        enableMyLocation();
    }

    ///It enables the my location layer
    private void enableMyLocation() {
        ///If the permission to access fine location is not granted, then we request it
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // When the user answers, onRequestPermissionsResult calls enableMyLocation again,
            // which then takes the granted branch.
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            ///Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Builds the nearby search URL from the tapped position, the radius and the place type.
     */
    private String getUrl(double latitude , double longitude , String nearbyPizzerias)
    {
        StringBuilder googlePlacesUrl = new StringBuilder(
                "https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        // Doubles are appended with a dot as decimal mark whatever the locale. For example, 40.4
        // and -3.7 give "location=40.4,-3.7&radius=10000&type=pizzerias".
        googlePlacesUrl.append("location="+latitude+","+longitude);
        googlePlacesUrl.append("&radius="+PROXIMITY_RADIUS);
        googlePlacesUrl.append("&type="+nearbyPizzerias);
        googlePlacesUrl.append("&sensor=true");
        //Google Places API key
        googlePlacesUrl.append("&key=YOUR_GOOGLE_PLACES_API_KEY");
        return(googlePlacesUrl.toString());
    }


    @Override
    public boolean onMyLocationButtonClick() {

        Toast.makeText(this, "Posici\u00f3n actualizada", Toast.LENGTH_SHORT)
                .show();

        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
        Toast.makeText(this, "T\u00fa est\u00e1s aqu\u00ed", Toast.LENGTH_LONG)
                .show();

        // Every tap on the location dot overwrites the stored position.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Slot 0 holds the map and slot 1 the URL, and they are passed to execute in that order.
        Object dataTranfer[] = new Object[2];
        GetNearbyPizzaPlaces getNearbyPizzaPlaces = new GetNearbyPizzaPlaces();

        // If a NullPointerException is thrown here, it is printed and no search is started for
        // this tap.
        try {
            String url = getUrl(latitude,longitude,nearbyPizzas);
            dataTranfer[0] = mMap;
            dataTranfer[1] = url;
            getNearbyPizzaPlaces.execute(dataTranfer);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the location request started by enableMyLocation is handled here.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Permission was denied. Display an error message
            // Display the missing permission error dialog when the fragments resume.
            mPermissionDenied = true;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mPermissionDenied) {
            // Permission was not granted, display error dialog.
            showMissingPermissionError();
            // Cleared right after showing, so each denial brings up the dialog only once.
            mPermissionDenied = false;
        }
    }

    ///This method shows an error dialog that the permission has been denied.
    private void showMissingPermissionError() {
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }
}
