/*
 * An empty abstract AppCompatActivity that other activities can extend.
 */
package com.fenvarix.wacclientlib;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
