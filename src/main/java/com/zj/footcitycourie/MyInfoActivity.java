/*
 * Declares an empty Activity subclass with no layout or behaviour.
 */
package com.zj.footcitycourie;

import android.app.Activity;

public class MyInfoActivity extends Activity {

}
