/*
 * Prints a random four-digit number, from 1000 to 9999, to standard output.
 */
package ljcx.hl.ui;

public class Text {

    public static void main(String[] args) {
    String orderId = String.valueOf((int) ((Math.random() * 9 + 1) * 1000));
        System.out.println("6==="+orderId);

    }

}
