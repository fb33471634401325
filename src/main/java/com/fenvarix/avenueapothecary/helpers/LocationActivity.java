package com.fenvarix.avenueapothecary.helpers;

import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

/**
 * Base of the screens that ask for the location permissions (SpaHome).
 */
public abstract class LocationActivity extends DynamicPermissionsActivity {
}
