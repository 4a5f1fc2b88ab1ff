/*
 * Stand-in for JAI's javax.media.jai.Interpolation: only the type that RotateDescriptor.create
 * declares; the callers pass null, and the rotations are by quarter turns.
 */
package javax.media.jai;

public abstract class Interpolation {
}
