// Stand-in for the QR library's Application base class (the library is not served): it only
// gives the app its Application.
package com.uuzuche.lib_zxing;

import android.app.Application;

public class ZApplication extends Application {
}
