/*
 * Holds a single public integer, flag, and nothing else.
 */
package Models;

public class ModelFlag {
    public int flag;
}
