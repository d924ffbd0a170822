/*
 * Notifications list entry: integer id plus topic, content and img strings.
 */
package Models;

public class ModelNotify {
    public int id;
    public String topic,content,img;
}
