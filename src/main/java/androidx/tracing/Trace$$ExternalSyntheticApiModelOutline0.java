package androidx.tracing;

/**
 * Each method forwards one call to a framework API that exists only on newer Android releases, so
 * callers must check the device API level before calling; on older releases these methods fail at
 * runtime.
 */
public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static android.view.WindowInsets m(androidx.drawerlayout.widget.DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    public static android.view.WindowInsets m(com.google.android.material.snackbar.BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    /**
     * The map keys are regions in this view's coordinates and the values are the accessibility IDs
     * of the delegate views.
     */
    public static android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo m(java.util.Map map) {
        return new android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static android.view.autofill.AutofillId m(com.google.android.material.textfield.TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * The mime types are passed to the input method as is, so it only offers rich content of these
     * types.
     */
    public static void m(android.view.inputmethod.EditorInfo editorInfo, java.lang.String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }

    public static void m(androidx.viewpager2.widget.ViewPager2 viewPager2, android.content.Context context, int[] iArr, android.util.AttributeSet attributeSet, android.content.res.TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(com.google.android.material.appbar.AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static void m(com.google.android.material.textfield.TextInputLayout textInputLayout, android.view.ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    /**
     * The $1 suffix keeps this apart from the overload above it, which has the same parameter
     * types but fills the non-virtual structure.
     */
    public static void m$1(com.google.android.material.textfield.TextInputLayout textInputLayout, android.view.ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }
}
