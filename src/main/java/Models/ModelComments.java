/*
 * Two-string holder that the InsertComment response list is parsed into.
 */
package Models;

public class ModelComments {
    public String subject;
    public String comment;
}
