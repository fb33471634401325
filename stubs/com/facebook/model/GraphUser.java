// Stand-in for the Facebook SDK 3.x (com.facebook.model.GraphUser), not served here.
package com.facebook.model;

public interface GraphUser {

    String getId();

    String getName();
}
