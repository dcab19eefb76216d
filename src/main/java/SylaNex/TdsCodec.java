/*
 * Encodes and decodes the TDS wire protocol from the server's side. It splits raw bytes into a
 * packet header and payload, and parses client prelogin, LOGIN7, SQL batch, RPC and
 * transaction-manager requests. It also writes response tokens such as LOGINACK, ENVCHANGE, INFO,
 * ERROR, column metadata, RETURNVALUE and the DONE family. Every method is static and works on a
 * caller-supplied PacketReader or PacketWriter, so position and buffered bytes live in those
 * objects and calls must follow the protocol's token order. Type handling comes in pairs:
 * writeTypeInfo and readColumnType emit and parse TYPE_INFO per type id, while writeTypedValue and
 * readValue route each id to ValueWriter or ValueReader for the value. Many fields change width
 * with the version, chosen by comparing the tdsVersion long against the TDS_VERSION_ constants.
 */
package SylaNex;

import java.io.IOException;
import java.util.Vector;

public class TdsCodec
{
    /**
     * Size of the fixed packet header: type, status, two-byte length, two-byte channel, packet
     * number and window. readPacket subtracts it from the header length to get the payload size,
     * and buildPacket adds it to the payload length.
     */
    public static final short PACKET_HEADER_SIZE = 8;

    /**
     * Versions are compared numerically as longs, so the values must stay ascending: 0x70 < 0x71 <
     * 0x01000071 < 0x02000972 < 0x03000A73 < 0x03000B73 < 0x04000074. A test such as tdsVersion >=
     * TDS_VERSION_7_2 therefore holds for 7.2, both 7.3 values and 7.4. tdsVersion <
     * TDS_VERSION_7_1 holds only for 0x70.
     */
    public static final long TDS_VERSION_7_0 = 0x70L;
    public static final long TDS_VERSION_7_1 = 0x71L;
    public static final long TDS_VERSION_7_1_REV1 = 0x01000071L;
    public static final long TDS_VERSION_7_2 = 0x02000972L;
    public static final long TDS_VERSION_7_3_A = 0x03000A73L;
    public static final long TDS_VERSION_7_3_B = 0x03000B73L;
    public static final long TDS_VERSION_7_4 = 0x04000074L;

    /**
     * Token bytes written first in each response token by the write methods below; the DONE
     * family, INFO, ERROR, ENVCHANGE, LOGINACK, TABNAME, COLINFO, RETURNSTATUS and RETURNVALUE are
     * the ones this class emits.
     */
    public static final byte TOKEN_ALTMETADATA = (byte) 0x88;
    public static final byte TOKEN_ALTROW = (byte) 0xd3;
    public static final byte TOKEN_COLINFO = (byte) 0xa5;
    public static final byte TOKEN_COLMETADATA = (byte) 0x81;
    public static final byte TOKEN_DONE = (byte) 0xfd;
    public static final byte TOKEN_DONEINPROC = (byte) 0xff;
    public static final byte TOKEN_DONEPROC = (byte) 0xfe;
    public static final byte TOKEN_ENVCHANGE = (byte) 0xe3;
    public static final byte TOKEN_ERROR = (byte) 0xaa;
    public static final byte TOKEN_FEATUREEXTACK = (byte) 0xae;
    public static final byte TOKEN_INFO = (byte) 0xab;
    public static final byte TOKEN_LOGINACK = (byte) 0xad;
    public static final byte TOKEN_NBCROW = (byte) 0xd2;
    public static final byte TOKEN_OFFSET = (byte) 0x78;
    public static final byte TOKEN_ORDER = (byte) 0xa9;
    public static final byte TOKEN_RETURNSTATUS = (byte) 0x79;
    public static final byte TOKEN_RETURNVALUE = (byte) 0xac;
    public static final byte TOKEN_ROW = (byte) 0xd1;
    public static final byte TOKEN_SESSIONSTATE = (byte) 0xe4;
    public static final byte TOKEN_SSPI = (byte) 0xed;
    public static final byte TOKEN_TABNAME = (byte) 0xa4;

    public static final byte FLAG_NULLABLE = (byte) 0x1;
    public static final byte FALSE_VALUE = (byte) 0x0;
    public static final byte TRUE_VALUE = (byte) 0x1;
    public static final byte STATUS_OK = (byte) 0x1;

    public static final byte TYPE_INT1 = (byte) 2;
    public static final byte TYPE_INT2 = (byte) 3;
    public static final byte TYPE_INT4 = (byte) 4;
    public static final byte TYPE_INT8 = (byte) 5;
    public static final byte TYPE_FLOAT4 = (byte) 6;
    public static final byte TYPE_FLOAT8 = (byte) 7;
    public static final byte TYPE_DATETIME4 = (byte) 8;
    public static final byte TYPE_DATETIME8 = (byte) 9;
    public static final byte TYPE_MONEY8 = (byte) 10;
    public static final byte TYPE_MONEY4 = (byte) 11;
    public static final byte TYPE_UNKNOWN_12 = (byte) 12;
    public static final byte TYPE_BITN = (byte) 13;
    public static final byte TYPE_INTN = (byte) 15;
    public static final byte TYPE_FLOATN = (byte) 16;
    public static final byte TYPE_MONEYN = (byte) 17;
    public static final byte TYPE_DATETIMEN = (byte) 18;
    public static final byte TYPE_DECIMAL = (byte) 19;
    public static final byte TYPE_NUMERIC = (byte) 20;

    public static final byte SCROLL_NONE = (byte) 0x0;
    public static final byte SCROLL_FORWARD = (byte) 0x1;
    public static final byte SCROLL_KEYSET = (byte) 0x2;
    public static final byte SCROLL_DYNAMIC = (byte) 0x3;
    public static final byte SCROLL_FASTFWD = (byte) 0x4;
    public static final byte SCROLL_SNAPSHOT = (byte) 0x5;
    public static final byte SCROLL_CONCUR = (byte) 0x6;
    public static final byte SCROLL_PARAM = (byte) 0x7;

    public static final byte LENGTH_NULL = (byte) 0xff;

    public static final byte PARAM_INPUT = 0x0;
    public static final byte PARAM_OUTPUT = 0x1;
    public static final byte PARAM_RETURN = 0x2;
    public static final byte PARAM_CURSOR = 0x3;

    public static final short FEATURE_NONE = (short) 0;
    public static final short FEATURE_SESSION_RECOVERY = (short) 1;
    public static final short FEATURE_FEDAUTH = (short) 2;
    public static final short FEATURE_COLUMN_ENC = (short) 3;
    public static final short FEATURE_UTF8 = (short) 4;
    public static final short FEATURE_JSON = (short) 6;
    public static final short FEATURE_VECTOR = (short) 7;
    public static final short FEATURE_TERMINATOR = (short) 14;

    public static final short OPTION_FLAG_16 = (short) 0x10;
    public static final short OPTION_FLAG_17 = (short) 0x11;
    public static final short OPTION_FLAG_18 = (short) 0x12;
    public static final short ISOLATION_READ_UNCOMMITTED = (short) 0;
    public static final short ISOLATION_READ_COMMITTED = (short) 1;
    public static final short ISOLATION_REPEATABLE_READ = (short) 2;
    public static final short ISOLATION_SERIALIZABLE = (short) 8;
    public static final short ISOLATION_SNAPSHOT = (short) 16;

    public static final byte ORDER_ASC = 0;
    public static final byte ORDER_DESC = 1;
    public static final byte COLUMN_HIDDEN = 0;
    public static final byte COLUMN_KEY = 1;
    public static final byte BOOL_FALSE = 0;
    public static final byte BOOL_TRUE = 1;
    public static final byte BOOL_UNKNOWN = 2;
    public static final byte UPDATE_NO = 0;
    public static final byte UPDATE_YES = 1;
    public static final byte CURSOR_CLOSE_NO = 0;
    public static final byte CURSOR_CLOSE_YES = 1;
    public static final byte CLOSE_NO = 0;
    public static final byte CLOSE_YES = 1;
    public static final byte ENCRYPT_OFF = 0;
    public static final byte ENCRYPT_ON = 1;
    public static final byte LOGIN_NO = 0;
    public static final byte LOGIN_YES = 1;
    public static final byte MODE_OFF = 0;
    public static final byte MODE_ON = 1;
    public static final byte DIRECTION_NONE = 0;
    public static final byte DIRECTION_IN = 1;
    public static final byte DIRECTION_OUT = 2;
    public static final byte DIRECTION_INOUT = 3;
    public static final byte NULL_FLAG_NO = 0;
    public static final byte NULL_FLAG_YES = 1;
    public static final byte ATTR_NO = 0;
    public static final byte ATTR_YES = 1;
    public static final byte READONLY_NO = 0;
    public static final byte READONLY_YES = 1;
    public static final byte WRITEABLE_NO = 0;
    public static final byte WRITEABLE_YES = 1;
    public static final byte ISSUE_NO = 0;
    public static final byte ISSUE_YES = 1;
    public static final byte IDENTITY_NO = 0;
    public static final byte IDENTITY_YES = 1;

    public static final short MASK_FLAG_1 = 1;
    public static final short MASK_FLAG_2 = 2;
    public static final short MASK_FLAG_4 = 4;
    public static final short MASK_FLAG_16 = 16;
    public static final short MASK_FLAG_32 = 32;
    public static final short MASK_FLAG_256 = 256;

    /**
     * Ids in this group reuse numbers from the group above under other names, e.g. 13 is both
     * TYPE_BITN and TYPE_DATETIME2_13, so a bare value does not tell which name applies; the
     * switch statements below match literal numbers rather than these constants.
     */
    public static final byte TYPE_NULL = (byte) 0;
    public static final byte TYPE_DATE_11 = (byte) 11;
    public static final byte TYPE_TIME_12 = (byte) 12;
    public static final byte TYPE_DATETIME2_13 = (byte) 13;
    public static final byte TYPE_DATETIMEOFFSET_14 = (byte) 14;
    public static final byte TYPE_CHAR_15 = (byte) 15;
    public static final byte TYPE_VARCHAR_16 = (byte) 16;
    public static final byte TYPE_VARCHAR_17 = (byte) 17;
    public static final byte TYPE_VARCHAR_18 = (byte) 18;
    public static final byte TYPE_TEXT_20 = (byte) 20;
    public static final byte TYPE_IMAGE_21 = (byte) 21;
    public static final byte TYPE_OUTPARAM_31 = (byte) 31;
    public static final byte TYPE_BIT_48 = (byte) 48;
    public static final byte TYPE_VARBINARY_50 = (byte) 50;
    public static final byte TYPE_SMALLMONEY_52 = (byte) 52;
    public static final byte TYPE_INT4_56 = (byte) 56;
    public static final byte TYPE_FLOAT4_58 = (byte) 58;
    public static final byte TYPE_DATETIME4_59 = (byte) 59;
    public static final byte TYPE_REAL_60 = (byte) 60;
    public static final byte TYPE_MONEY_61 = (byte) 61;
    public static final byte TYPE_DATETIME_62 = (byte) 62;
    public static final byte TYPE_SSVARIANT_122 = (byte) 122;
    public static final byte TYPE_INT8_127 = (byte) 127;
    public static final byte TYPE_GUID_36 = (byte) 36;
    public static final byte TYPE_INTN_38 = (byte) 38;
    public static final byte TYPE_DECIMAL_55 = (byte) 55;
    public static final byte TYPE_NUMERIC_63 = (byte) 63;
    public static final byte TYPE_BIGVARCHAR_104 = (byte) 104;
    public static final byte TYPE_BIGVARBIN_106 = (byte) 106;
    public static final byte TYPE_BIGBINARY_108 = (byte) 108;
    public static final byte TYPE_BIGCHAR_109 = (byte) 109;
    public static final byte TYPE_NVARCHAR_110 = (byte) 110;
    public static final byte TYPE_NCHAR_111 = (byte) 111;
    public static final byte TYPE_UNITEXT_40 = (byte) 40;
    public static final byte TYPE_TEXT_41 = (byte) 41;
    public static final byte TYPE_NTEXT_42 = (byte) 42;
    public static final byte TYPE_DATETIMEOFFSETN_43 = (byte) 43;
    public static final byte TYPE_CHARN_47 = (byte) 47;
    public static final byte TYPE_VARCHARN_39 = (byte) 39;
    public static final byte TYPE_BINARYN_45 = (byte) 45;
    public static final byte TYPE_VARBINARYN_37 = (byte) 37;
    /**
     * The switch statements match these ids by their signed-byte values: 0xa5 as -91, 0xa7 as -89,
     * 0xad as -83, 0xaf as -81, 0xe7 as -25, 0xef as -17, 0xf0 as -16 and 0xf1 as -15.
     */
    public static final byte TYPE_BIGVARBIN_A5 = (byte) 0xa5;
    public static final byte TYPE_BIGVARCHR_A7 = (byte) 0xa7;
    public static final byte TYPE_BIGBIN_AD = (byte) 0xad;
    public static final byte TYPE_BIGCHR_AF = (byte) 0xaf;
    public static final byte TYPE_NVARCHR_E7 = (byte) 0xe7;
    public static final byte TYPE_NCHR_EF = (byte) 0xef;
    public static final byte TYPE_XML_F1 = (byte) 0xf1;
    public static final byte TYPE_UDT_F0 = (byte) 0xf0;
    /**
     * 0x22, 0x23, 0x62 and 0x63 equal the ids 34, 35, 98 and 99 that the switches handle with
     * extra length, collation or text pointer rules.
     */
    public static final byte TYPE_IMAGE_23 = (byte) 0x23;
    public static final byte TYPE_TEXT_22 = (byte) 0x22;
    public static final byte TYPE_NTEXT_63 = (byte) 0x63;
    public static final byte TYPE_NTEXT_62 = (byte) 0x62;

    public static final short SQLVAR_FLAG_1 = 1;
    public static final short SQLVAR_FLAG_2 = 2;
    public static final short SQLVAR_FLAG_4 = 4;
    public static final short SQLVAR_FLAG_8 = 8;
    public static final short SQLVAR_FLAG_16 = 16;
    public static final short SQLVAR_FLAG_32 = 32;
    public static final short SQLVAR_FLAG_192 = 192;
    public static final short SQLVAR_FLAG_256 = 256;

    public static final byte COLLATE_FLAG_4 = 4;
    public static final byte COLLATE_FLAG_8 = 8;
    public static final byte COLLATE_FLAG_16 = 16;
    public static final byte COLLATE_FLAG_32 = 32;

    public static final byte[] NULL_SHORT_BYTES = new byte[] { -1, -1 };
    public static final byte[] NULL_INT_BYTES = new byte[] { -1, -1, -1, -1 };
    public static final byte ZERO_BYTE = 0;
    public static final int ZERO_INT = 0;
    public static final byte[] NULL_LONG_BYTES = new byte[] { -1, -1, -1, -1, -1, -1, -1, -1 };
    /**
     * readRpcRequest compares the first two bytes after the headers with this pair; a match means
     * a numeric procedure id follows instead of a name.
     */
    public static final byte[] NULL_SHORT_BYTES_2 = new byte[] { -1, -1 };

    public static final short CODEPAGE_1 = (short) 1;
    public static final short CODEPAGE_2 = (short) 2;
    public static final short CODEPAGE_3 = (short) 3;
    public static final short CODEPAGE_4 = (short) 4;
    public static final short CODEPAGE_5 = (short) 5;
    public static final short CODEPAGE_6 = (short) 6;
    public static final short CODEPAGE_7 = (short) 7;
    public static final short CODEPAGE_8 = (short) 8;
    public static final short CODEPAGE_9 = (short) 9;
    public static final short CODEPAGE_10 = (short) 10;
    public static final short CODEPAGE_11 = (short) 11;
    public static final short CODEPAGE_12 = (short) 12;
    public static final short CODEPAGE_13 = (short) 13;
    public static final short CODEPAGE_14 = (short) 14;
    public static final short CODEPAGE_15 = (short) 15;

    public static final int PARAM_NAME_FLAG_1 = 1;
    public static final int PARAM_NAME_FLAG_2 = 2;
    public static final int PARAM_NAME_FLAG_3 = 3;

    public static final short PROC_FLAG_1 = (short) 0x0001;
    public static final short PROC_FLAG_2 = (short) 0x0002;
    public static final short PROC_FLAG_4 = (short) 0x0004;
    public static final short PROC_STATUS_1 = (short) 0x0001;
    public static final short PROC_STATUS_2 = (short) 0x0002;

    /**
     * Byte lengths for time (tag 41), datetime2 (42) and datetimeoffset (43) values, indexed by
     * scale 0 to 7; lookupLength reads them, so scale 3 gives 4, 7 and 9 bytes respectively.
     */
    public static final byte[] TIME_LENGTHS_N = new byte[] { (byte) 3, (byte) 3, (byte) 3, (byte) 4, (byte) 4, (byte) 5, (byte) 5, (byte) 5 };
    public static final byte[] DATETIME2_LENGTHS_N = new byte[] { (byte) 6, (byte) 6, (byte) 6, (byte) 7, (byte) 7, (byte) 8, (byte) 8, (byte) 8 };
    public static final byte[] DATETIMEOFFSET_LENGTHS_N = new byte[] { (byte) 8, (byte) 8, (byte) 8, (byte) 9, (byte) 9, (byte) 10, (byte) 10, (byte) 10 };

    public static final int RPC_PARAM_1 = 1;
    public static final int RPC_PARAM_2 = 2;
    public static final int RPC_PARAM_3 = 3;
    public static final int RPC_PARAM_4 = 4;
    public static final int RPC_PARAM_5 = 5;
    public static final int RPC_PARAM_6 = 6;
    public static final int RPC_PARAM_7 = 7;
    public static final int RPC_PARAM_8 = 8;
    public static final int RPC_PARAM_9 = 9;
    public static final int RPC_PARAM_10 = 10;
    public static final int RPC_PARAM_11 = 11;
    public static final int RPC_PARAM_12 = 12;
    public static final int RPC_PARAM_13 = 13;
    public static final int RPC_PARAM_14 = 14;
    public static final int RPC_PARAM_15 = 15;
    public static final int RPC_PARAM_0 = 0;
    public static final int RPC_PARAM_ONE = 1;
    public static final int RPC_PARAM_5_ALT = 5;
    public static final int RPC_PARAM_6_ALT = 6;
    public static final int RPC_PARAM_7_ALT = 7;
    public static final int RPC_PARAM_8_ALT = 8;
    public static final int RPC_PARAM_9_ALT = 9;
    /**
     * (byte)0xf3 equals -13, the marker byte readRpcParameter tests for a parameter that carries
     * no type info or value.
     */
    public static final byte TOKEN_ALTROW_F3 = (byte) 0xf3;

    /**
     * Parses the 8-byte header at the start of data and copies the payload into a TdsPacket.
     * Length and channel are read big-endian; bytes 00 20 at offsets 2 and 3 mean a 32-byte packet
     * with a 24-byte payload. It returns null when the header claims more bytes than data holds,
     * which lets a caller wait for the rest of the packet. Any exception raised while reading is
     * wrapped in ProtocolException code 1.
     */
    public static TdsPacket readPacket(byte[] data) throws ProtocolException {
        PacketReader reader = new PacketReader(data);
        try {
            short packetType = (short)reader.readByte();
            short status = (short)reader.readByte();
            int length = reader.readShortBE();
            int channel = reader.readShortBE();
            short packetId = (short)reader.readByte();
            byte window = (byte)reader.readByte();
            if(length > data.length) {
                return null;
            }
            PacketHeader header = new PacketHeader();
            header.type = packetType;
            header.status = status;
            header.length = length;
            header.channel = channel;
            header.packetNumber = packetId;
            header.window = window;
            TdsPacket packet = new TdsPacket(header);
            // Only header length minus 8 bytes are taken, so bytes past this packet in data stay
            // unread; a buffer holding two packets yields only the first.
            packet.payload = reader.readBytes(length - PACKET_HEADER_SIZE);
            return packet;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Builds a packet array of 8 + payloadLength bytes, copying only the first payloadLength bytes
     * of payload, which may be longer. Length and channel go out big-endian, each split with
     * masks: payloadLength 100 gives a total of 108, written as 0x00 0x6C. The window byte is
     * always 0.
     */
    public static byte[] buildPacket(short type, short status, short channel, short packetNumber, byte[] payload, int payloadLength) {
        // Packet numbers wrap modulo 256, so 257 becomes 1; a negative short gives a negative
        // remainder, but the 255 mask still reduces it to a single byte.
        short packetNum = (short)(packetNumber % 256);
        int totalLength = PACKET_HEADER_SIZE + payloadLength;
        byte[] packet = new byte[totalLength];
        packet[0] = (byte)(255 & (int)type);
        packet[1] = (byte)(255 & (int)status);
        // >>> binds tighter than &, so this is the high byte of totalLength. The field has only 16
        // bits, so payloadLength must stay at or below 65527 for the header to match the array
        // size.
        packet[2] = (byte)(255 & totalLength >>> 8);
        packet[3] = (byte)(255 & totalLength);
        // channel is sign-extended to int before >>> 8, but the 255 mask keeps just bits 8 to 15,
        // so channel -1 still writes 0xFF 0xFF.
        packet[4] = (byte)(255 & channel >>> 8);
        packet[5] = (byte)(255 & (int)channel);
        packet[6] = (byte)(255 & (int)packetNum);
        packet[7] = 0;
        System.arraycopy(payload, 0, packet, PACKET_HEADER_SIZE, payloadLength);
        return packet;
    }

    /**
     * Writes a prelogin payload: an option table whose entries are a type byte, a big-endian
     * offset and a big-endian length, ended by 0xFF, then each option's data in table order.
     * varFieldsSize tracks where the next data block starts as each length is added. The version
     * block is the version (4 bytes, big-endian) plus subBuild (2 bytes). Encryption is sent as 0,
     * the instance name as the encoded empty string plus a zero terminator, the thread id with
     * length 0, and MARS as one byte.
     */
    public static void writePrelogin(PacketWriter writer, int version, short subBuild, boolean mars) throws ProtocolException {
        byte[] empty;
        int offset;
        // option table: five 5-byte entries followed by the terminator byte
        int varFieldsSize = 25;
        try {
            // Adding the 0xFF terminator makes the table 26 bytes long, so the version data starts
            // at offset 26 and encryption at 32.
            varFieldsSize++;
            writer.writeByte(0);
            writer.writeShortBE(varFieldsSize);
            writer.writeShortBE(6);
            varFieldsSize += 6;
            writer.writeByte(1);
            writer.writeShortBE(varFieldsSize);
            writer.writeShortBE(1);
            varFieldsSize++;
            // With E the length of this encoded empty name, the instance entry sits at offset 33
            // with length E + 1, and both the thread id and the MARS entries point at 34 + E.
            empty = PacketWriter.encode("", Charsets.DEFAULT);
            offset = empty.length + 1;
            writer.writeByte(2);
            writer.writeShortBE(varFieldsSize);
            writer.writeShortBE(offset);
            varFieldsSize += offset;
            // The thread id entry gets an offset but length 0 and no data bytes, so the MARS entry
            // shares that offset.
            offset = 0;
            writer.writeByte(3);
            writer.writeShortBE(varFieldsSize);
            writer.writeShortBE(offset);
            varFieldsSize += offset;
            offset = 1;
            writer.writeByte(4);
            writer.writeShortBE(varFieldsSize);
            writer.writeShortBE(offset);
            // The data must follow in exactly the order of the table entries; reordering these
            // writes would break every offset computed above.
            writer.writeByte(-1);
            writer.writeIntBE(version);
            writer.writeShortBE(subBuild);
            writer.writeByte(0);
            writer.write(empty);
            writer.writeByte(0);
            writer.writeByte(mars ? 1 : 0);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes an INFO token: the token byte, a two-byte body length, then number, state, severity,
     * the message as US_VARCHAR, server and procedure names as B_VARCHAR, and the line number. The
     * body is built in its own PacketWriter first because its length must come before it. The line
     * number takes 4 bytes from 7.2 on and 2 bytes before that.
     */
    public static void writeInfo(PacketWriter writer, long tdsVersion, int number, byte state, byte severity, String message, String serverName, String procName, int lineNumber) throws ProtocolException {
        try {
            PacketWriter w = new PacketWriter();
            w.writeInt(number);
            w.writeByte(state);
            w.writeByte(severity);
            ValueWriter.writeUsVarChar(w, message);
            ValueWriter.writeBVarChar(w, serverName);
            ValueWriter.writeBVarChar(w, procName);
            if(tdsVersion >= TDS_VERSION_7_2) {
                w.writeInt(lineNumber);
            } else {
                w.writeShort(lineNumber);
            }
            byte[] data = w.toByteArray();
            writer.writeByte(TOKEN_INFO);
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Same body layout as writeInfo under TOKEN_ERROR instead of TOKEN_INFO; a change to the
     * layout has to be made in both methods.
     */
    public static void writeError(PacketWriter writer, long tdsVersion, int number, byte state, byte severity, String message, String serverName, String procName, int lineNumber) throws ProtocolException {
        try {
            PacketWriter w = new PacketWriter();
            w.writeInt(number);
            w.writeByte(state);
            w.writeByte(severity);
            ValueWriter.writeUsVarChar(w, message);
            ValueWriter.writeBVarChar(w, serverName);
            ValueWriter.writeBVarChar(w, procName);
            if(tdsVersion >= TDS_VERSION_7_2) {
                w.writeInt(lineNumber);
            } else {
                w.writeShort(lineNumber);
            }
            byte[] data = w.toByteArray();
            writer.writeByte(TOKEN_ERROR);
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes an ENVCHANGE token whose body is the change type byte, then the new value, then the
     * old value, both as B_VARCHAR. The parameters come as (oldValue, newValue), while the wire
     * order is the reverse. The body is buffered so its length can be written first.
     */
    public static void writeEnvChange(PacketWriter writer, byte envType, String oldValue, String newValue) throws ProtocolException {
        try {
            PacketWriter w = new PacketWriter();
            w.writeByte(envType);
            ValueWriter.writeBVarChar(w, newValue);
            ValueWriter.writeBVarChar(w, oldValue);
            byte[] data = w.toByteArray();
            writer.writeByte(TOKEN_ENVCHANGE);
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Byte-array form of writeEnvChange for change types whose values are binary; the new value
     * also comes before the old value on the wire.
     */
    public static void writeEnvChangeBytes(PacketWriter writer, byte envType, byte[] oldValue, byte[] newValue) throws ProtocolException {
        try {
            PacketWriter w = new PacketWriter();
            w.writeByte(envType);
            ValueWriter.writeBVarBytes(w, newValue);
            ValueWriter.writeBVarBytes(w, oldValue);
            byte[] data = w.toByteArray();
            writer.writeByte(TOKEN_ENVCHANGE);
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a LOGINACK token: the interface byte, the version narrowed to its low 32 bits and
     * written with writeInt, the program name as B_VARCHAR and the program version with the
     * big-endian writer. Every TDS_VERSION_ constant fits in 32 bits, so the cast keeps them
     * whole.
     */
    public static void writeLoginAck(PacketWriter writer, long tdsVersion, byte interfaceType, String progName, int progVersion) throws ProtocolException {
        try {
            PacketWriter w = new PacketWriter();
            w.writeByte(interfaceType);
            w.writeInt((int)tdsVersion);
            ValueWriter.writeBVarChar(w, progName);
            w.writeIntBE(progVersion);
            byte[] data = w.toByteArray();
            writer.writeByte(TOKEN_LOGINACK);
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a DONE token of status, current command and row count. The count takes 8 bytes from
     * 7.2 on and 4 bytes before that, holding only its low 32 bits there. The token has no length
     * prefix because its size is fixed for a given version.
     */
    public static void writeDone(PacketWriter writer, long tdsVersion, short status, short curCmd, long rowCount) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_DONE);
            writer.writeShort(status);
            writer.writeShort(curCmd);
            // the row count is only sent when status bit 0x10 is set
            if((status & 16) == 0) {
                // Status 0x11 with rowCount 5 keeps 5; status 0x01 sends 0 whatever count was
                // passed.
                rowCount = 0L;
            }
            if(tdsVersion >= TDS_VERSION_7_2) {
                writer.writeLong(rowCount);
            } else {
                writer.writeInt((int)rowCount);
            }
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a collation as five bytes: bits 8 to 39 of its id as a big-endian int, then the low
     * byte. Id 0x1122334455 gives 11 22 33 44 and then 55. tdsVersion does not change the layout,
     * and readCollation reverses it.
     */
    public static void writeCollationInfo(PacketWriter writer, long tdsVersion, Collation collation) throws ProtocolException {
        try {
            long value = collation.getId();
            byte low = (byte)(value & 255L);
            int high = (int)(value >>> 8);
            writer.writeIntBE(high);
            writer.writeByte(low);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes precision and scale bytes, capping precision at 38 and then scale at that precision:
     * (40, 45) becomes (38, 38) and (10, 12) becomes (10, 10). The comparisons are on signed
     * bytes, so an input above 127 counts as negative and passes unchanged.
     */
    public static void writeTypeLimits(PacketWriter writer, long tdsVersion, byte param1, byte param2) throws ProtocolException {
        short num = param1;
        if(param1 > 38) {
            num = 38;
        }
        if(param2 > num) {
            param2 = (byte)num;
        }
        try {
            writer.writeByte((byte)num);
            writer.writeByte(param2);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Unpacks a SqlType for writeTypeInfo. The length goes through (short)(int), which keeps only
     * its low 16 bits, so 70000 arrives as 4464.
     */
    public static void writeColumnType(PacketWriter writer, long tdsVersion, SqlType columnType) throws ProtocolException {
        writeTypeInfo(writer, tdsVersion, columnType.tag, (short)(int)columnType.value, (byte)columnType.precision, (byte)columnType.scale, columnType.collation);
    }

    /**
     * Writes the TYPE_INFO bytes for one type id: the id byte, then whatever length, collation,
     * precision or scale that id carries. readColumnType parses the same bytes per id, so a change
     * to one case needs the matching change there. Unsupported ids throw inside the try, so the
     * caller receives a second ProtocolException built from ErrorUtil.describe of the first. An id
     * with no case fails the same way through invalidType.
     */
    public static void writeTypeInfo(PacketWriter writer, long tdsVersion, byte typeId, short maxLength, byte precision, byte scale, Collation collation) throws ProtocolException {
        try {
            switch(typeId) {
            // 0xa5 and 0xad carry only a two-byte maximum length; 0xa7, 0xaf, 0xe7 and 0xef add a
            // five-byte collation after it.
            case -91:
                writer.writeByte(typeId);
                writer.writeShort(maxLength);
                break;
            case -89:
                writer.writeByte(typeId);
                writer.writeShort(maxLength);
                writeCollationInfo(writer, tdsVersion, collation);
                break;
            case -83:
                writer.writeByte(typeId);
                writer.writeShort(maxLength);
                break;
            case -81:
                writer.writeByte(typeId);
                writer.writeShort(maxLength);
                writeCollationInfo(writer, tdsVersion, collation);
                break;
            case -25:
                writer.writeByte(typeId);
                writer.writeShort(maxLength);
                writeCollationInfo(writer, tdsVersion, collation);
                break;
            case -17:
                writer.writeByte(typeId);
                writer.writeShort(maxLength);
                writeCollationInfo(writer, tdsVersion, collation);
                break;
            case -16:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("UDTTYPE"));
            case -15:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("XMLTYPE"));
            // Fixed-size types need only the id byte.
            case 31:
            case 48:
            case 50:
            case 52:
            case 56:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 122:
            case 127:
                writer.writeByte(typeId);
                break;
            case 34:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("IMAGETYPE"));
            case 35:
                // 35 always advertises Integer.MAX_VALUE, whatever maxLength is, followed by a
                // collation. readValueOrNull treats exactly that length as the sign that a text
                // pointer and timestamp come before the value.
                writer.writeByte(typeId);
                writer.writeInt(Integer.MAX_VALUE);
                writeCollationInfo(writer, tdsVersion, collation);
                break;
            case 36:
                writer.writeByte(typeId);
                // The short is narrowed to one byte, so a length of 300 is written as 44.
                writer.writeByte((byte)maxLength);
                break;
            case 37:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("VARBINARYTYPE"));
            case 38:
                writer.writeByte(typeId);
                writer.writeByte((byte)maxLength);
                break;
            case 39:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("VARCHARTYPE"));
            case 40:
                writer.writeByte(typeId);
                break;
            case 41:
                // 41 and 42 send only the scale; readColumnType turns it back into a byte length
                // through lookupLength.
                writer.writeByte(typeId);
                writer.writeByte(scale);
                break;
            case 42:
                writer.writeByte(typeId);
                writer.writeByte(scale);
                break;
            case 43:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("DATETIMEOFFSETNTYPE"));
            case 45:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("BINARYTYPE"));
            case 47:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("CHARTYPE"));
            case 55:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("DECIMALTYPE"));
            case 63:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("NUMERICTYPE"));
            case 98:
                writer.writeByte(typeId);
                // 98 advertises a fixed four-byte length of 8009, regardless of maxLength.
                writer.writeInt(8009);
                break;
            case 99:
                writer.writeByte(typeId);
                // 99 advertises 2147483646 plus a collation; readValueOrNull checks for that exact
                // length before skipping a text pointer and timestamp.
                writer.writeInt(2147483646);
                writeCollationInfo(writer, tdsVersion, collation);
                break;
            case 104:
                writer.writeByte(typeId);
                writer.writeByte(maxLength);
                break;
            case 106:
            case 108:
                writer.writeByte(typeId);
                writer.writeByte(maxLength);
                // 106 and 108 follow the length with precision and scale, capped by
                // writeTypeLimits.
                writeTypeLimits(writer, tdsVersion, precision, scale);
                break;
            case 109:
                writer.writeByte(typeId);
                writer.writeByte(maxLength);
                break;
            case 110:
                writer.writeByte(typeId);
                writer.writeByte(maxLength);
                break;
            case 111:
                writer.writeByte(typeId);
                writer.writeByte(maxLength);
                break;
            default:
                throw new ProtocolException(0, MessageCatalog.invalidType(typeId));
            }
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Unpacks a SqlType into writeColumnMetaFull, narrowing its length to 16 bits the same way
     * writeColumnType does.
     */
    public static void writeColumnMeta(PacketWriter writer, long tdsVersion, String[] tableNameParts, String colName, int userType, SqlType colType, short flags) throws ProtocolException {
        writeColumnMetaFull(writer, tdsVersion, tableNameParts, colName, userType, colType.tag, (short)(int)colType.value, (byte)colType.precision, (byte)colType.scale, flags, colType.collation);
    }

    /**
     * Writes one column's metadata in wire order: the user type (4 bytes from 7.2 on, else 2),
     * flags, TYPE_INFO, a table name for the text-like ids 34, 35 and 99, then the column name as
     * B_VARCHAR. No token byte or column count is written here.
     */
    public static void writeColumnMetaFull(PacketWriter writer, long tdsVersion, String[] tableNameParts, String colName, int userType, byte typeId, short maxLength, byte precision, byte scale, short flags, Collation collation) throws ProtocolException {
        try {
            if(tdsVersion >= TDS_VERSION_7_2) {
                writer.writeInt(userType);
            } else {
                writer.writeShort(userType);
            }
            writer.writeShort(flags);
            writeTypeInfo(writer, tdsVersion, typeId, maxLength, precision, scale, collation);
            switch(typeId) {
            case 34:
            case 35:
            case 99:
                // A null tableNameParts counts as zero parts and gives a single 0 byte; otherwise
                // each part follows the count byte as US_VARCHAR.
                int numElements = tableNameParts == null ? 0 : tableNameParts.length;
                writer.writeByte(numElements);
                for(int count = 0; count < numElements; count++) {
                    ValueWriter.writeUsVarChar(writer, tableNameParts[count]);
                }
            }
            ValueWriter.writeBVarChar(writer, colName);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a TABNAME token: the token byte, a two-byte body length, then the number of names as
     * one byte and each name as US_VARCHAR. The body is buffered so its length can be written
     * first.
     */
    public static void writeTableNames(PacketWriter writer, long tdsVersion, String[] tableNames) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_TABNAME);
            // Only 0x70 is below TDS_VERSION_7_1, so every other version constant passes. The
            // token byte is already in writer when this throws.
            if(tdsVersion < TDS_VERSION_7_1) {
                throw new ProtocolException(0, MessageCatalog.notSupportedBelow("write TABNAME", "<7.1"));
            }
            PacketWriter w = new PacketWriter();
            // The count is a single byte, so an array of 256 names would be counted as 0.
            w.writeByte(tableNames.length);
            for(String item : tableNames) {
                ValueWriter.writeUsVarChar(w, item);
            }
            byte[] data = w.toByteArray();
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a COLINFO token with three bytes per column: the 1-based column number, table number
     * 1 and that column's byte from columnStatus. For three columns the body is 9 bytes and the
     * length field holds 9. Column numbers are cast to byte, so only columns 1 through 255 get
     * distinct numbers.
     */
    public static void writeColInfo(PacketWriter writer, byte[] columnStatus) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_COLINFO);
            PacketWriter w = new PacketWriter();
            for(int i = 0; i < columnStatus.length; i++) {
                writeThreeBytes(w, (byte)(i + 1), (byte)1, columnStatus[i]);
            }
            byte[] data = w.toByteArray();
            writer.writeShort(data.length);
            writer.write(data);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes b1, b2 and b3 in that order, one byte each; writeColInfo uses it for every column
     * entry.
     */
    public static void writeThreeBytes(PacketWriter writer, byte b1, byte b2, byte b3) throws ProtocolException {
        try {
            writer.writeByte(b1);
            writer.writeByte(b2);
            writer.writeByte(b3);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a DONEINPROC token with the layout of writeDone, except that the row count is sent as
     * given, whatever the status bits say.
     */
    public static void writeDoneInProc(PacketWriter writer, long tdsVersion, short status, short curCmd, long rowCount) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_DONEINPROC);
            writer.writeShort(status);
            writer.writeShort(curCmd);
            if(tdsVersion >= TDS_VERSION_7_2) {
                writer.writeLong(rowCount);
            } else {
                writer.writeInt((int)rowCount);
            }
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a RETURNSTATUS token: the token byte and then the four-byte status, with no length
     * prefix.
     */
    public static void writeReturnStatus(PacketWriter writer, int status) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_RETURNSTATUS);
            writer.writeInt(status);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a RETURNVALUE token in this order: ordinal, parameter name (B_VARCHAR), status byte,
     * user type (4 bytes from 7.2 on, else 2), flags, TYPE_INFO and the value. The value goes
     * through writeValueWithType straight to writeTypedValue. Unlike writeValue, it therefore gets
     * no text pointer or timestamp for ids 34, 35 and 99.
     */
    public static void writeReturnValue(PacketWriter writer, long tdsVersion, short ordinal, String paramName, byte status, int userType, short flags, SqlType colType, Object val) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_RETURNVALUE);
            writer.writeShort(ordinal);
            ValueWriter.writeBVarChar(writer, paramName);
            writer.writeByte(status);
            if(tdsVersion >= TDS_VERSION_7_2) {
                writer.writeInt(userType);
            } else {
                writer.writeShort(userType);
            }
            writer.writeShort(flags);
            writeColumnType(writer, tdsVersion, colType);
            writeValueWithType(writer, tdsVersion, colType, val);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a text pointer as a length byte of 16 followed by 16 zero bytes; skipTextPointer
     * reads that length byte and skips that many bytes.
     */
    public static void writeTextPointer(PacketWriter writer) throws ProtocolException {
        try {
            writer.writeByte(16);
            writer.write(new byte[16]);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes eight zero bytes as the timestamp that follows a text pointer; skipTimestamp skips
     * the same eight.
     */
    public static void writeTimestamp(PacketWriter writer) throws ProtocolException {
        try {
            writer.write(new byte[8]);
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a column value. A non-null value of the text-like ids 34, 35 and 99 is first preceded
     * by a text pointer and a timestamp; a null value of those ids gets neither. The switch has no
     * break, so every id then reaches writeTypedValue.
     */
    public static void writeValue(PacketWriter writer, long tdsVersion, byte typeId, Collation collation, int maxLength, short precision, short scale, Object val) throws ProtocolException {
        switch(typeId) {
        case 34:
        case 35:
        case 99:
            if(val != null) {
                writeTextPointer(writer);
                writeTimestamp(writer);
            }
        }
        writeTypedValue(writer, tdsVersion, typeId, collation, maxLength, precision, scale, val);
    }

    /**
     * Unpacks a SqlType into writeTypedValue, without the text pointer handling of writeValue.
     */
    public static void writeValueWithType(PacketWriter writer, long tdsVersion, SqlType colType, Object val) throws ProtocolException {
        writeTypedValue(writer, tdsVersion, colType.tag, colType.collation, (int)colType.value, colType.precision, colType.scale, val);
    }

    /**
     * Routes the value to the ValueWriter method for typeId, passing only the length, precision,
     * scale and collation each method takes. An id with no case writes nothing and raises no
     * error. Any exception from ValueWriter is wrapped in ProtocolException code 0. readValue
     * routes the same ids to ValueReader methods of the same names.
     */
    public static void writeTypedValue(PacketWriter writer, long tdsVersion, byte typeId, Collation collation, int maxLength, short precision, short scale, Object val) throws ProtocolException {
        try {
            switch(typeId) {
            case -91:
                ValueWriter.writeBigVarBinary(writer, tdsVersion, maxLength, precision, scale, val);
                break;
            case -89:
                ValueWriter.writeBigVarChar(writer, tdsVersion, collation, maxLength, precision, scale, val);
                break;
            case -83:
                ValueWriter.writeBigBinary(writer, maxLength, precision, scale, val);
                break;
            case -81:
                ValueWriter.writeBigChar(writer, collation, maxLength, precision, scale, val);
                break;
            case -25:
                ValueWriter.writeNVarChar(writer, tdsVersion, maxLength, precision, scale, val);
                break;
            case -17:
                ValueWriter.writeNChar(writer, maxLength, precision, scale, val);
                break;
            case -16:
                ValueWriter.writeUdt(writer, maxLength, precision, scale, val);
                break;
            case -15:
                ValueWriter.writeXml(writer, maxLength, precision, scale, val);
                break;
            case 31:
                ValueWriter.writeNull(writer, val);
                break;
            case 34:
                ValueWriter.writeImage(writer, maxLength, precision, scale, val);
                break;
            case 35:
                ValueWriter.writeText(writer, collation, maxLength, precision, scale, val);
                break;
            case 36:
                ValueWriter.writeGuid(writer, val);
                break;
            case 37:
                ValueWriter.writeVarBinary(writer, maxLength, precision, scale, val);
                break;
            case 38:
                ValueWriter.writeIntN(writer, maxLength, precision, scale, val);
                break;
            case 39:
                ValueWriter.writeVarChar(writer, maxLength, precision, scale, val);
                break;
            case 40:
                ValueWriter.writeDate(writer, val);
                break;
            case 41:
                ValueWriter.writeTime(writer, maxLength, scale, val);
                break;
            case 42:
                ValueWriter.writeDateTime2(writer, maxLength, scale, val);
                break;
            case 43:
                ValueWriter.writeDateTimeOffset(writer, maxLength, precision, scale, val);
                break;
            case 45:
                ValueWriter.writeBinary(writer, maxLength, precision, scale, val);
                break;
            case 47:
                ValueWriter.writeChar(writer, maxLength, precision, scale, val);
                break;
            case 48:
                ValueWriter.writeTinyInt(writer, val);
                break;
            case 50:
                ValueWriter.writeBit(writer, val);
                break;
            case 52:
                ValueWriter.writeSmallInt(writer, val);
                break;
            // 55 and 63 share one decimal writer, just as 106 and 108 share writeDecimalN below.
            case 55:
            case 63:
                ValueWriter.writeDecimal(writer, maxLength, precision, scale, val);
                break;
            case 56:
                ValueWriter.writeInteger(writer, val);
                break;
            case 58:
                ValueWriter.writeSmallDateTime(writer, val);
                break;
            case 59:
                ValueWriter.writeReal(writer, val);
                break;
            case 60:
                ValueWriter.writeMoney(writer, val);
                break;
            case 61:
                ValueWriter.writeDateTime(writer, val);
                break;
            case 62:
                ValueWriter.writeFloat(writer, val);
                break;
            case 98:
                ValueWriter.writeVariant(writer, maxLength, precision, scale, val);
                break;
            case 99:
                ValueWriter.writeNText(writer, maxLength, precision, scale, val);
                break;
            case 104:
                ValueWriter.writeBitN(writer, maxLength, val);
                break;
            case 106:
            case 108:
                ValueWriter.writeDecimalN(writer, maxLength, precision, scale, val);
                break;
            case 109:
                ValueWriter.writeFloatN(writer, maxLength, precision, scale, val);
                break;
            case 110:
                ValueWriter.writeMoneyN(writer, maxLength, precision, scale, val);
                break;
            case 111:
                ValueWriter.writeDateTimeN(writer, maxLength, precision, scale, val);
                break;
            case 122:
                ValueWriter.writeSmallMoney(writer, val);
                break;
            case 127:
                ValueWriter.writeBigInt(writer, val);
                break;
            default:
                break;
            }
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Writes a DONEPROC token with the layout of writeDoneInProc, also passing the row count
     * through unchanged.
     */
    public static void writeDoneProc(PacketWriter writer, long tdsVersion, short status, short curCmd, long rowCount) throws ProtocolException {
        try {
            writer.writeByte(TOKEN_DONEPROC);
            writer.writeShort(status);
            writer.writeShort(curCmd);
            if(tdsVersion >= TDS_VERSION_7_2) {
                writer.writeLong(rowCount);
            } else {
                writer.writeInt((int)rowCount);
            }
        } catch(Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads a prelogin option table, and the data each option points at, into an EnvChange. Each
     * entry is a type byte, a big-endian offset and a big-endian length. The reader marks its
     * place, seeks to the offset, reads the field and resets in the finally block, so scanning
     * resumes at the next table entry. An option whose offset leaves no bytes is passed over
     * without reading.
     */
    public static EnvChange readPrelogin(PacketReader reader) throws ProtocolException {
        try {
            EnvChange result = new EnvChange();
            while(true) {
                byte token = (byte)reader.readByte();
                // 0xFF ends the table. Other bytes from 0x80 upward are also negative as bytes, so
                // they fall into the last branch and fail as invalid options.
                if((int)token == -1) {
                    break;
                }
                int dataOffset = reader.readShortBE();
                int length = reader.readShortBE();
                try {
                    reader.mark();
                    reader.seek(dataOffset);
                    if(reader.hasRemaining()) {
                        if((int)token == 0) {
                            result.version = reader.readIntBE();
                            result.subBuild = (short)reader.readShortBE();
                        } else if(token == 1) {
                            result.encryption = (byte)reader.readByte();
                        } else if(token == 2) {
                            // The length counts a trailing terminator, which is dropped: length 5
                            // passes 4 to readString.
                            result.instanceName = reader.readString(length - 1);
                        } else if((int)token == 3) {
                            result.threadId = reader.readIntBE();
                        } else if(token == 4) {
                            result.mars = (byte)reader.readByte();
                        } else if(token == 5) {
                            // Token 5 fills result's connectionId with 16 bytes and activityId
                            // with 20; its length field is not consulted.
                            reader.readFully(result.connectionId, 16);
                            reader.readFully(result.activityId, 20);
                        } else if(token == 6) {
                            result.fedAuthRequired = (byte)reader.readByte();
                        } else {
                            if((int)token != 7) {
                                // This is thrown inside the inner try, so reset still runs before
                                // the outer catch wraps it into a new ProtocolException code 1.
                                throw new ProtocolException(1, MessageCatalog.invalidOption(token));
                            }
                            reader.readFully(result.nonce, 32);
                        }
                    }
                    // continue still runs the finally block, which puts the position back just
                    // after this table entry before the next type byte is read.
                    continue;
                } finally {
                    reader.reset();
                }
            }
            return result;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads a LOGIN7 record into ServerInfo: the fixed-size fields first, then an offset and
     * length pair per variable field, each resolved by ValueReader. Java evaluates arguments left
     * to right, so in every call the first readShort result is passed before the second. The pairs
     * must be read in the exact order the record lists them. Both password fields go through
     * readLoginPassword rather than readLoginString.
     */
    public static ServerInfo readLogin7(PacketReader reader) throws ProtocolException {
        try {
            ServerInfo info = new ServerInfo();
            info.length = reader.readInt();
            // The version is read big-endian, unlike the four-byte fields around it.
            info.tdsVersion = reader.readIntBE();
            info.packetSize = reader.readInt();
            info.clientProgVersion = reader.readInt();
            info.clientPid = reader.readInt();
            info.connectionId = reader.readInt();
            info.optionFlags1 = (byte)reader.readByte();
            info.optionFlags2 = (byte)reader.readByte();
            info.typeFlags = (byte)reader.readByte();
            info.optionFlags3 = (byte)reader.readByte();
            info.clientTimeZone = reader.readInt();
            reader.readFully(info.clientLcid, 4);
            info.hostName = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            info.userName = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            info.password = ValueReader.readLoginPassword(reader, reader.readShort(), reader.readShort());
            info.appName = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            info.serverName = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            // One offset and length pair between the server name and the interface name is read
            // and discarded, which keeps the later pairs aligned.
            reader.readShort();
            reader.readShort();
            info.clientInterfaceName = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            info.language = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            info.database = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            // Six raw client id bytes sit between the database pair and the SSPI pair.
            reader.readFully(info.clientId, 6);
            info.sspi = ValueReader.readLoginBytes(reader, reader.readShort(), reader.readShort());
            info.attachDbFile = ValueReader.readLoginString(reader, reader.readShort(), reader.readShort());
            info.changePassword = ValueReader.readLoginPassword(reader, reader.readShort(), reader.readShort());
            info.sspiLength = reader.readInt();
            return info;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads a SQL batch: the ALL_HEADERS block, then everything left in the reader as the
     * statement text.
     */
    public static ReturnValue readSqlBatch(PacketReader reader) throws ProtocolException {
        try {
            ReturnValue result = new ReturnValue();
            result.headers = readAllHeaders(reader);
            // Seeking to totalLength passes over the whole headers block, including any header
            // after the one readAllHeaders parsed; a totalLength of 22 makes the text start at
            // position 22.
            reader.seek((int)result.headers.totalLength);
            result.text = reader.readToEnd();
            return result;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads an RPC request: the headers, the procedure as a name or a numeric id, two option flag
     * bytes, then parameters until the reader is empty. An empty remainder gives an empty params
     * array.
     */
    public static TableInfo readRpcRequest(PacketReader reader, long tdsVersion) throws ProtocolException {
        try {
            TableInfo info = new TableInfo();
            info.headers = readAllHeaders(reader);
            // The mark lets the name be reread from its first byte when the two bytes are not
            // 0xFFFF.
            reader.mark();
            byte[] bytes = reader.readBytes(2);
            // 0xFFFF announces a numeric procedure id instead of a name
            if (bytes[0] == TdsCodec.NULL_SHORT_BYTES_2[0] && bytes[1] == TdsCodec.NULL_SHORT_BYTES_2[1]) {
                // The id is the two bytes after the 0xFFFF marker, and no name is read in this
                // case.
                info.procId = (short) reader.readShort();
            } else {
                reader.reset();
                info.procName = ValueReader.readProcName(reader);
            }
            info.optionFlags = (short)reader.readShort();
            Vector vector = new Vector();
            while(reader.hasRemaining()) {
                ColumnEntry entry = readRpcParameter(reader, tdsVersion);
                vector.add(entry);
            }
            info.params = (ColumnEntry[])vector.toArray(new ColumnEntry[vector.size()]);
            return info;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads one RPC parameter: a B_VARCHAR name, a status byte, then TYPE_INFO and the value.
     * Below TDS_VERSION_7_3_A the marker check is not made and a type always follows. When the
     * marker is present its byte is consumed, and the entry is returned with type and value unset.
     */
    public static ColumnEntry readRpcParameter(PacketReader reader, long tdsVersion) throws ProtocolException {
        boolean shouldReadType = true;
        try {
            ColumnEntry entry = new ColumnEntry();
            entry.name = ValueReader.readBVarChar(reader);
            entry.status = (byte)reader.readByte();
            if(tdsVersion >= TDS_VERSION_7_3_A) {
                // a -13 marker byte means neither type info nor value follow
                reader.mark();
                byte type = (byte)reader.readByte();
                shouldReadType = type != -13;
                if(shouldReadType) {
                    // The byte is not the marker, so rewind and let readColumnType read it as the
                    // type tag.
                    reader.reset();
                }
            }
            if(shouldReadType) {
                entry.type = readColumnType(reader, tdsVersion);
                // readValueOrNull is used instead of readValue, so text-like ids may carry a zero
                // null marker or a text pointer.
                entry.value = readValueOrNull(reader, tdsVersion, entry.type.tag, entry.type.collation, (int)entry.type.value, entry.type.precision, entry.type.scale);
            }
            return entry;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Parses TYPE_INFO into a SqlType: the tag, then per tag a length into value and, where
     * present, a collation, precision or scale, byte for byte as writeTypeInfo writes it.
     * Unsupported and unknown tags throw, and the exception is rewrapped with code 1.
     */
    public static SqlType readColumnType(PacketReader reader, long tdsVersion) throws ProtocolException {
        try {
            SqlType value = new SqlType();
            byte tag = (byte)reader.readByte();
            value.tag = tag;
            switch(tag) {
            case -91:
                // The 0xa5 to 0xef tags carry a two-byte length; the character ones among them
                // also carry a five-byte collation.
                value.value = (long)reader.readShort();
                break;
            case -89:
                value.value = (long)reader.readShort();
                value.collation = readCollation(reader, tdsVersion);
                break;
            case -83:
                value.value = (long)reader.readShort();
                break;
            case -81:
                value.value = (long)reader.readShort();
                value.collation = readCollation(reader, tdsVersion);
                break;
            case -25:
                value.value = (long)reader.readShort();
                value.collation = readCollation(reader, tdsVersion);
                break;
            case -17:
                value.value = (long)reader.readShort();
                value.collation = readCollation(reader, tdsVersion);
                break;
            case -16:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("UDTTYPE"));
            case -15:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("XMLTYPE"));
            case 31:
            case 48:
            case 50:
            case 52:
            case 56:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 122:
            case 127:
                break;
            case 34:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("IMAGETYPE"));
            case 35:
                // 35 and 99 carry a four-byte length, then a collation.
                value.value = (long)reader.readInt();
                value.collation = readCollation(reader, tdsVersion);
                break;
            case 36:
                value.value = (long)reader.readByte();
                break;
            case 37:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("VARBINARYTYPE"));
            case 38:
                value.value = (long)reader.readByte();
                break;
            case 39:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("VARCHARTYPE"));
            case 40:
                break;
            case 41:
                // Tag 42 with scale 3 gives DATETIME2_LENGTHS_N[3] = 7 as the length. A scale
                // outside 0 to 7 makes lookupLength fail with invalidData.
                value.scale = (short)reader.readByte();
                value.value = (long)lookupLength(tag, (byte)value.scale);
                break;
            case 42:
                value.scale = (short)reader.readByte();
                value.value = (long)lookupLength(tag, (byte)value.scale);
                break;
            case 43:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("DATETIMEOFFSETNTYPE"));
            case 45:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("BINARYTYPE"));
            case 47:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("CHARTYPE"));
            case 55:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("DECIMALTYPE"));
            case 63:
                throw new ProtocolException(0, MessageCatalog.typeNotSupported("NUMERICTYPE"));
            case 98:
                value.value = (long)reader.readInt();
                break;
            case 99:
                value.value = (long)reader.readInt();
                value.collation = readCollation(reader, tdsVersion);
                break;
            case 104:
                value.value = (long)reader.readByte();
                break;
            case 106:
                value.value = (long)reader.readByte();
                // Length, precision and scale are read in the order writeTypeInfo writes them
                // through writeTypeLimits.
                value.precision = (short)reader.readByte();
                value.scale = (short)reader.readByte();
                break;
            case 108:
                value.value = (long)reader.readByte();
                value.precision = (short)reader.readByte();
                value.scale = (short)reader.readByte();
                break;
            case 109:
                value.value = (long)reader.readByte();
                break;
            case 110:
                value.value = (long)reader.readByte();
                break;
            case 111:
                value.value = (long)reader.readByte();
                break;
            default:
                throw new ProtocolException(0, MessageCatalog.invalidType(tag));
            }
            return value;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Unpacks a SqlType into readValue; none of the null-marker or text-pointer handling of
     * readValueOrNull happens here.
     */
    public static Object readValueForType(PacketReader reader, long tdsVersion, SqlType colType) throws ProtocolException {
        return readValue(reader, tdsVersion, colType.tag, colType.collation, (int)colType.value, colType.precision, colType.scale);
    }

    /**
     * Routes typeId to its ValueReader method, passing the collation, length, precision or scale
     * only where that method takes them. An id with no case returns null, which a caller cannot
     * tell apart from a null value.
     */
    public static Object readValue(PacketReader reader, long tdsVersion, byte typeId, Collation collation, int maxLength, short precision, short scale) throws ProtocolException {
        try {
            Object value = null;
            switch(typeId) {
            case -91:
                value = ValueReader.readBigVarBinary(reader, tdsVersion, maxLength);
                break;
            case -89:
                value = ValueReader.readBigVarChar(reader, collation);
                break;
            case -83:
                value = ValueReader.readBigBinary(reader);
                break;
            case -81:
                value = ValueReader.readBigChar(reader, collation);
                break;
            case -25:
                value = ValueReader.readNVarChar(reader);
                break;
            case -17:
                value = ValueReader.readNChar(reader);
                break;
            case -16:
                value = ValueReader.readUdt(reader);
                break;
            case -15:
                value = ValueReader.readXml(reader);
                break;
            case 31:
                value = ValueReader.readNull(reader);
                break;
            case 34:
                value = ValueReader.readImage(reader);
                break;
            case 35:
                value = ValueReader.readText(reader, collation);
                break;
            case 36:
                value = ValueReader.readGuid(reader);
                break;
            case 37:
                value = ValueReader.readVarBinary(reader);
                break;
            case 38:
                value = ValueReader.readIntN(reader);
                break;
            case 39:
                value = ValueReader.readVarChar(reader);
                break;
            case 40:
                value = ValueReader.readDate(reader);
                break;
            case 41:
                value = ValueReader.readTime(reader, scale);
                break;
            case 42:
                value = ValueReader.readDateTime2(reader, scale);
                break;
            case 43:
                value = ValueReader.readDateTimeOffset(reader);
                break;
            case 45:
                value = ValueReader.readBinary(reader);
                break;
            case 47:
                value = ValueReader.readChar(reader);
                break;
            case 48:
                value = ValueReader.readTinyInt(reader);
                break;
            case 50:
                value = ValueReader.readBit(reader);
                break;
            case 52:
                value = ValueReader.readSmallInt(reader);
                break;
            case 55:
            case 63:
                value = ValueReader.readDecimal(reader);
                break;
            case 56:
                value = ValueReader.readInteger(reader);
                break;
            case 58:
                value = ValueReader.readSmallDateTime(reader);
                break;
            case 59:
                value = ValueReader.readReal(reader);
                break;
            case 60:
                value = ValueReader.readMoney(reader);
                break;
            case 61:
                value = ValueReader.readDateTime(reader);
                break;
            case 62:
                value = ValueReader.readFloat(reader);
                break;
            case 98:
                value = ValueReader.readVariant(reader);
                break;
            case 99:
                value = ValueReader.readNText(reader);
                break;
            case 104:
                value = ValueReader.readBitN(reader);
                break;
            case 106:
            case 108:
                value = ValueReader.readDecimalN(reader, precision, scale);
                break;
            case 109:
                value = ValueReader.readFloatN(reader);
                break;
            case 110:
                value = ValueReader.readMoneyN(reader);
                break;
            case 111:
                value = ValueReader.readDateTimeN(reader);
                break;
            case 122:
                value = ValueReader.readSmallMoney(reader);
                break;
            case 127:
                value = ValueReader.readBigInt(reader);
                break;
            default:
                break;
            }
            return value;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Rebuilds a collation id from a big-endian int shifted left by 8 bits and one more byte,
     * reversing writeCollationInfo: bytes 11 22 33 44 then 55 give 0x1122334455. The id is
     * resolved through CollationRegistry.forId, and tdsVersion does not affect the reading.
     */
    public static Collation readCollation(PacketReader reader, long tdsVersion) throws ProtocolException {
        try {
            long id = (long)reader.readIntBE() << 8 | reader.readByte();
            return CollationRegistry.forId(id);
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads the start of an ALL_HEADERS block: the total length, then one header's length and
     * type. Type 2 carries an 8-byte transaction descriptor and a 4-byte outstanding request
     * count. Any other type keeps its remaining headerLength − 6 bytes raw, so headerLength 18
     * leaves 12 bytes. Only this first header is read.
     */
    public static DataChunk readAllHeaders(PacketReader reader) throws ProtocolException {
        try {
            DataChunk result = new DataChunk();
            result.totalLength = reader.readInt();
            result.headerLength = reader.readInt();
            result.headerType = reader.readShort();
            switch(result.headerType) {
            case 2:
                result.transactionDescriptor = reader.readLong();
                result.outstandingRequestCount = reader.readInt();
                break;
            default:
                result.data = reader.readBytes((int)result.headerLength - 4 - 2);
                break;
            }
            return result;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads a two-byte column count, then for each column the user type (4 bytes from 7.2 on, else
     * 2), flags, TYPE_INFO and B_VARCHAR name, and stores them as ParamEntry objects. A count of 0
     * gives an empty entries array.
     */
    public static ParamList readColumnMetadata(PacketReader reader, long tdsVersion) throws ProtocolException {
        try {
            int numParams = reader.readShort();
            ParamEntry[] params = new ParamEntry[numParams];
            for (int i = 0; i < numParams; i++)
            {
                params[i] = new ParamEntry();
                params[i].userType = tdsVersion >= TDS_VERSION_7_2 ? reader.readInt() : reader.readShort();
                params[i].flags = (short) reader.readShort();
                params[i].type = readColumnType(reader, tdsVersion);
                params[i].name = ValueReader.readBVarChar(reader);
            }
            ParamList list = new ParamList();
            list.entries = params;
            return list;
        } catch(Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads a value, first handling the extra framing of the text-like ids 34, 35 and 99. A
     * leading 0 byte means null and is consumed. Otherwise the byte is put back, and when
     * maxLength equals the length writeTypeInfo sends for that id, a text pointer and an
     * eight-byte timestamp are skipped. Id 34 has no such length check, so it reaches readValue
     * without skipping. Every other id goes straight to readValue.
     */
    public static Object readValueOrNull(PacketReader reader, long tdsVersion, byte typeId, Collation collation, int maxLength, short precision, short scale) throws ProtocolException {
        try {
            switch (typeId) {
                case (byte) 34:
                case (byte) 35:
                case (byte) 99:
                    reader.mark();
                    byte marker = (byte) reader.readByte();
                    if ((int) marker == 0) {
                        return null;
                    }
                    reader.reset();
                    // 99 pairs with 2147483646 and 35 with Integer.MAX_VALUE, the fixed lengths
                    // writeTypeInfo emits for them.
                    if ((typeId == (byte) 99 && maxLength == 2147483646) || (typeId == (byte) 35 && maxLength == Integer.MAX_VALUE)) {
                        skipTextPointer(reader);
                        skipTimestamp(reader);
                    }
            }
            return readValue(reader, tdsVersion, typeId, collation, maxLength, precision, scale);
        } catch (Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Reads a transaction-manager request: headers, a two-byte request type, then the fields for
     * that type. Types 0 and 1 carry DTC data, 5 an isolation level and a name, 6 nothing, 9 a
     * name, and 7 and 8 a name and a flags byte. Any other type throws, and the exception is
     * rewrapped as code 1.
     */
    public static RpcParam readTransactionRequest(PacketReader reader, long tdsVersion) throws ProtocolException {
        RpcParam param = new RpcParam();
        // This call is outside the try, so a failure in the headers reaches the caller as the
        // ProtocolException that readAllHeaders raised.
        param.headers = readAllHeaders(reader);
        try {
            param.requestType = (short) reader.readShort();
            switch (param.requestType) {
                case 0:
                case 1:
                    param.dtcData = ValueReader.readDtcData(reader);
                    break;
                case 5:
                    param.isolationLevel = (byte) reader.readByte();
                    param.transactionName = ValueReader.readTransactionName(reader);
                    break;
                case 6:
                    break;
                case 7:
                case 8:
                    param.transactionName = ValueReader.readTransactionName(reader);
                    param.flags = (byte) reader.readByte();
                    // When bit 0 of flags is set, an isolation level and a second name follow, and
                    // the second name replaces the first in transactionName; flags 0x03 takes this
                    // branch, while 0x02 does not.
                    if ((param.flags & (byte) 1) == (byte) 1) {
                        param.isolationLevel = (byte) reader.readByte();
                        param.transactionName = ValueReader.readTransactionName(reader);
                    }
                    break;
                case 9:
                    param.transactionName = ValueReader.readTransactionName(reader);
                    break;
                default:
                    throw new ProtocolException(1, MessageCatalog.invalidRequestType(param.requestType));
            }
            return param;
        } catch (Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    // Undoes the login password scrambling: XOR each byte with 0xA5, then swap its nibbles.
    public static String decodePassword(byte[] scrambled) throws IOException {
        byte[] bytes = new byte[scrambled.length];
        // Bytes are handled in pairs, so scrambled must have even length; an odd length indexes
        // past the end of the array. For example, 0xB3 becomes 0x16 after the XOR and 0x61 after
        // the nibble swap.
        for (int i = 0; i < scrambled.length; i += 2) {
            byte p1 = (byte) (scrambled[i] ^ 0xa5);
            byte p2 = (byte) (scrambled[(i + 1)] ^ 0xa5);
            // Masking with 0xff before >>> 4 keeps a negative byte from pulling sign bits into the
            // low nibble: 0xF0 becomes 0x0F rather than 0xFF.
            bytes[i] = (byte) ((p1 & 0xf) << 4 | (p1 & 0xff) >>> 4);
            bytes[i + 1] = (byte) ((p2 & 0xf) << 4 | (p2 & 0xff) >>> 4);
        }
        // The unscrambled bytes are decoded with Charsets.UNICODE.
        return PacketReader.decode(bytes, 0, bytes.length, Charsets.UNICODE);
    }

    /**
     * Reads the pointer's length byte and skips that many bytes, reversing the 16-byte pointer
     * written by writeTextPointer.
     */
    public static void skipTextPointer(PacketReader reader) throws ProtocolException {
        try {
            reader.skip(reader.readByte());
        } catch (Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Skips the fixed eight-byte timestamp that follows a text pointer.
     */
    public static void skipTimestamp(PacketReader reader) throws ProtocolException {
        try {
            reader.skip(8);
        } catch (Exception ex) {
            throw new ProtocolException(0, ErrorUtil.describe(ex));
        }
    }

    /**
     * Builds a SqlType that holds only the tag; reader and tdsVersion are not used.
     */
    private static SqlType newTypeNoValue(PacketReader reader, byte tag, long tdsVersion) throws ProtocolException {
        try {
            SqlType type = new SqlType();
            type.tag = tag;
            return type;
        } catch (Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Builds a SqlType whose value is one byte read from reader.
     */
    private static SqlType newTypeByteValue(PacketReader reader, byte tag, long tdsVersion) throws ProtocolException {
        try {
            SqlType type = new SqlType();
            type.tag = tag;
            type.value = (long) reader.readByte();
            return type;
        } catch (Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Builds a SqlType whose value is a two-byte read from reader.
     */
    private static SqlType newTypeShortValue(PacketReader reader, byte tag, long tdsVersion) throws ProtocolException {
        try {
            SqlType type = new SqlType();
            type.tag = tag;
            type.value = (long) reader.readShort();
            return type;
        } catch (Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Builds a SqlType whose value is a four-byte read from reader.
     */
    private static SqlType newTypeIntValue(PacketReader reader, byte tag, long tdsVersion) throws ProtocolException {
        try {
            SqlType type = new SqlType();
            type.tag = tag;
            type.value = (long) reader.readInt();
            return type;
        } catch (Exception ex) {
            throw new ProtocolException(1, ErrorUtil.describe(ex));
        }
    }

    /**
     * Maps a time, datetime2 or datetimeoffset tag and its scale to a value length through the
     * tables above; tag 41 with scale 0 gives 3. Every failure is caught and replaced by
     * invalidData, including the invalidType thrown for other tags and an index outside 0 to 7, so
     * callers see only that message. readColumnType rejects 43 before it would call here.
     */
    private static byte lookupLength(byte tag, byte scale) throws ProtocolException {
        try {
            switch (tag) {
                case (byte) 41:
                    return TIME_LENGTHS_N[scale];
                case (byte) 42:
                    return DATETIME2_LENGTHS_N[scale];
                case (byte) 43:
                    return DATETIMEOFFSET_LENGTHS_N[scale];
            }
            throw new ProtocolException(1, MessageCatalog.invalidType(tag));
        } catch (Exception ex) {
            throw new ProtocolException(1, MessageCatalog.invalidData("TIMENTYPE/DATETIME2NTYPE/DATETIMEOFFSETNTYPE"));
        }
    }
}
