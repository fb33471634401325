// Stand-in for the Facebook SDK 3.x (com.facebook.widget.LoginButton), not served here: a plain button that signs
// nobody in. Only a user a test set with setTestUser(...) is delivered, on a click, to the UserInfoChangedCallback.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.model.GraphUser;

import java.util.List;

public class LoginButton extends Button {

    private static GraphUser testUser;

    private UserInfoChangedCallback userInfoChangedCallback;
    private List<String> readPermissions;

    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GraphUser user = testUser;
                testUser = null;
                if (user != null && userInfoChangedCallback != null) {
                    userInfoChangedCallback.onUserInfoFetched(user);
                }
            }
        });
    }

    public static void setTestUser(GraphUser user) {
        testUser = user;
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        this.userInfoChangedCallback = callback;
    }

    public void setReadPermissions(List<String> permissions) {
        this.readPermissions = permissions;
    }
}
