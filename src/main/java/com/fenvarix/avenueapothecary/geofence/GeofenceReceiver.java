package com.fenvarix.avenueapothecary.geofence;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fenvarix.avenueapothecary.ServerMethod;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.avenueapothecary.pojos.AllLocationLatLngs;
import com.fenvarix.avenueapothecary.pojos.Location;
import com.fenvarix.avenueapothecary.pojos.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GeofenceReceiver extends BroadcastReceiver implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
	
	Context ctx;
	private LocationRequest mLocationRequest;
	private GoogleApiClient mGoogleApiClient;
	private PendingResult pendingResult;
	
	private int mRadius = 1000;
	boolean cycle = false;
	
	
	@Override
	public void onReceive(Context _ctx, Intent rcvdIntent) {
		Globals.log(this, "GEOFENCE :: onReceive().");
		ctx = _ctx;
		receivedIntent = rcvdIntent;
		// the broadcast is kept open until the fences are added or refused (finish() in onConnected's response)
		pendingResult = goAsync();
		mLocationRequest = LocationRequest.create();
	    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	    mLocationRequest.setInterval(2*1000);
	    mLocationRequest.setFastestInterval(1*1000);
		mGoogleApiClient = buildGoogleAPIClient(ctx);
		mGoogleApiClient.connect();
	}
	
	
	private synchronized GoogleApiClient buildGoogleAPIClient(Context ctx) {
		return new GoogleApiClient.Builder(ctx)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(LocationServices.API)
		.build();
	}


	@Override
	public void onLocationChanged(android.location.Location location) {
	}

	
	private Intent receivedIntent;
	@Override
	public void onConnected(Bundle bundle) {
		Globals.log(this, "GEOFENCE :: onConnected().");
		mGoogleApiClient.disconnect();
		ServerMethod.Alllatlongs(ctx, Globals.GET_ALL_SALON_LOC_LATLNGS, null,
				new ServiceResponseListener() {
					@Override
					public void onServiceResponse(String response) {
						// Create a new geofence
				        LocationManager locationManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
				        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				        if (gps_enabled) {					        
							
							ArrayList<Geofence> geofences = new ArrayList<Geofence>();
							
							try {
								Globals.log(this, "GEOFENCE :: response : " + response);
								
								AllLocationLatLngs allLocationLatLngs = Globals.getSpecificVo(response, AllLocationLatLngs.class);
								Globals.log(this, "GEOFENCE :: allLocationLatLngs : " + allLocationLatLngs);
								if(allLocationLatLngs != null) {
									if(allLocationLatLngs.getStates() != null) {
										for(State st : allLocationLatLngs.getStates()) {
											for(Location loc : st.getLocations()){
												geofences.add(
														addGeofence(loc.getSalonName() + "#" + loc.getSalonId(), 
														Double.parseDouble(loc.getSalonLatitude()), 
														Double.parseDouble(loc.getSalonLongitude())
														));
											}
										}
									}
								}
								
							} catch(NumberFormatException nfe) {
								Globals.log(this, "GEOFENCE :: NumberFormatException.");
							    nfe.printStackTrace();
							    pendingResult.finish();
							    return;
							}
							
							Globals.log(this, "GEOFENCE :: onConnected::if().");

					        Intent intent = new Intent(ctx, ReceiveTransitionsIntentService.class);
					        PendingIntent pendingIntent = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					        
					        if (ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
									&& ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
								
								Globals.log(this, "Access Fine Location and Access Coarse Location Permissions Granted.");
								locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, GeofenceReceiver.this, null);

								if(geofences.size() > 0) {
									LocationServices.getGeofencingClient(ctx)
											.addGeofences(getGeofencingRequest(geofences), pendingIntent)
											.addOnSuccessListener(new OnSuccessListener<Void>() {
												@Override
												public void onSuccess(Void v) {
													Globals.log(this, "addOnSuccessListener :: onSuccess()");
													if (Globals.loadPreferences(ctx, "geofenceDate")
															.equals(getStringFromDate())) {
														SharedPreferences prefs = ctx
																.getSharedPreferences("PlusApp", Context.MODE_PRIVATE);
														SharedPreferences.Editor editor = prefs
																.edit();
														editor.putBoolean("isGeoSucces", true);
														editor.commit();
													}
													pendingResult.finish();
												}
											})
											.addOnFailureListener(new OnFailureListener() {
														@Override
														public void onFailure(Exception e) {
															Globals.log(this, "addOnFailureListener :: onFailure()");
															Globals.log(this, "e.getMessage() : " + e.getMessage());
															e.printStackTrace();
															pendingResult.finish();
														}
													});
									return;
								}
								else {
									Globals.log(this, "Geofences list data is empty. geofences.size() : " + geofences.size());
								}
							}
							else {
								Globals.log(this, "Access Fine Location and Access Coarse Location Permissions NOT Granted.");						
							}
				        }
				        pendingResult.finish();
					}
				});
	}


	@Override
	public void onConnectionSuspended(int i) {
		
		
	}


	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		pendingResult.finish();
	}

	private String getStringFromDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Date date = new Date();
		return dateFormat.format(date);
	}

	
	Geofence addGeofence(String requestId, double lat, double lon) {
		Globals.log(this, "GEOFENCE :: lat : " + lat);
		Globals.log(this, "GEOFENCE :: lon : " + lon);
		return new Geofence.Builder()
				.setRequestId(requestId)
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
						Geofence.GEOFENCE_TRANSITION_EXIT |
						Geofence.GEOFENCE_TRANSITION_DWELL
				)
				.setCircularRegion(lat, lon, mRadius)
				.setExpirationDuration(60 * 60 * 1000)
				.setLoiteringDelay(1000)
				.build();
	}


	private GeofencingRequest getGeofencingRequest(List<Geofence> mGeofenceList) {
		Utils.log(this, "mGeofenceList : " + mGeofenceList);
		if(mGeofenceList != null) {
			Utils.log(this, "mGeofenceList.size() : " + mGeofenceList.size());
		}
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
		builder.addGeofences(mGeofenceList);
		GeofencingRequest geofencingRequest = builder.build();
		Utils.log(this, "geofencingRequest : " + geofencingRequest);

		return geofencingRequest;
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
		
	}


	@Override
	public void onProviderEnabled(String arg0) {
		
		
	}


	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
		
	}
	
}
