// Stand-in for the support library's Fragment (android.support.v4.app.Fragment, served only as an AAR): the image
// loader (Glide 3) names it in an overload of Glide.with. Nothing in the app is one; it is here for the compile and
// for the loader's type checks.
package android.support.v4.app;

public class Fragment {
}
