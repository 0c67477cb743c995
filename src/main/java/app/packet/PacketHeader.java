/*
 * Plain data holder with four 4-byte arrays, an int length and three short fields, and no
 * behavior.
 */
package app.packet;

public class PacketHeader {

    public byte[] header = new byte[4];

    public byte[] address = new byte[4];

    public byte[] token = new byte[4];

    public byte[] checksum = new byte[4];

    public int length;

    public short version;

    public short port;

    public short flags;
}
