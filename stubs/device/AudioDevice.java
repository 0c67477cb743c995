// Stands in for the missing video engine core: the type under which an audio renderer holds its
// output device.
package device;

public interface AudioDevice {
}
