/*
 * Entity base that never finishes and whose update does nothing.
 */
package unnamed;

public class Actor extends Entity {

	public boolean isFinished() {

		return false;
	}
	public final void update() {

	}
}
