/*
 * Receives the quantity picked in a dialog; QuantityConfirmClickListener passes only values of 1
 * or more.
 */
package analytics2;

public interface QuantityCallback{
    void onValueSelected(int newQuantity);
}
