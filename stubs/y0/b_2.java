// Stand-in for the view-animation library's list of animations (the one the URL screen plays).
package y0;

public enum b_2 {
    SlideOutDown
}
