/*
 * Turns a ContentSource into a Publisher through its single method.
 */
package unnamed;

public interface ContentMapper {

  Publisher map(ContentSource source);
}
