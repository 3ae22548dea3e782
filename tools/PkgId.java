import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Usage: java PkgId.java in.apk out.apk 0x50
 * Moves an aapt-built resource apk from package id 0x7f to another id: the ResTable_package id, and every
 * 0x7f reference in resources.arsc (values, bag parents, bag keys) and in compiled XML (attribute and CDATA
 * values, the XML resource map). Chunks are walked by their headers; nothing else is touched.
 */
public class PkgId {
    static final int FROM = 0x7f;
    static int to;
    static int refs;

    public static void main(String[] args) throws IOException {
        to = Integer.decode(args[2]);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                ZipEntry o = new ZipEntry(e.getName());
                if (e.getName().equals("resources.arsc")) {
                    b = table(b);
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    o.setMethod(ZipEntry.STORED); // the platform wants resources.arsc uncompressed
                    o.setSize(b.length);
                    o.setCrc(crc.getValue());
                } else if (e.getName().endsWith(".xml") && b.length > 8 && b[0] == 0x03 && b[1] == 0) {
                    xml(le(b));
                }
                out.putNextEntry(o);
                out.write(b);
                out.closeEntry();
            }
        }
        System.out.printf("PkgId: 0x%02x -> 0x%02x, %d references rewritten%n", FROM, to, refs);
    }

    /**
     * ResTable_header, then a global string pool and ResTable_package chunks. Each package also gets a
     * ResTable_lib chunk naming itself: without it the runtime's DynamicRefTable has no mapping for a
     * package id other than 0x01/0x7f, and bag parents and bag keys in that package fail to resolve.
     */
    static byte[] table(byte[] in) {
        ByteBuffer b = le(in);
        if (b.getShort(0) != 0x0002) throw new IllegalArgumentException("not a resource table");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(in, 0, u16(b, 2));
        for (int c = u16(b, 2), size; c < b.getInt(4); c += size) {
            size = b.getInt(c + 4);
            if (b.getShort(c) != 0x0200) {                            // RES_TABLE_PACKAGE_TYPE
                out.write(in, c, size);
                continue;
            }
            if (b.getInt(c + 8) != FROM) throw new IllegalStateException("package id " + b.getInt(c + 8));
            b.putInt(c + 8, to);
            for (int t = c + u16(b, c + 2); t < c + size; t += b.getInt(t + 4)) {
                if (b.getShort(t) == 0x0201) type(b, t);               // RES_TABLE_TYPE_TYPE
            }
            ByteBuffer lib = ByteBuffer.allocate(12 + 260).order(ByteOrder.LITTLE_ENDIAN);
            lib.putShort((short) 0x0203).putShort((short) 12).putInt(12 + 260).putInt(1);   // RES_TABLE_LIBRARY_TYPE
            lib.putInt(to).put(in, c + 12, 256);                       // entry: id, char16 name[128]
            b.putInt(c + 4, size + lib.capacity());
            out.write(in, c, size);
            out.write(lib.array(), 0, lib.capacity());
        }
        byte[] r = out.toByteArray();
        le(r).putInt(4, r.length);
        return r;
    }

    /** ResTable_type: header (id, flags, entryCount, entriesStart, config), uint32 offsets, entries. */
    static void type(ByteBuffer b, int t) {
        if ((b.get(t + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk not supported");
        int count = b.getInt(t + 12), entries = t + b.getInt(t + 16), offsets = t + u16(b, t + 2);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(offsets + 4 * i);
            if (off == -1) continue;                                   // NO_ENTRY
            int e = entries + off;
            if ((b.getShort(e + 2) & 0x0001) == 0) {                   // plain entry: Res_value follows
                value(b, e + u16(b, e));
                continue;
            }
            ref(b, e + 8);                                             // ResTable_map_entry.parent
            int n = b.getInt(e + 12);
            for (int m = e + u16(b, e), j = 0; j < n; j++, m += 12) {
                ref(b, m);                                             // ResTable_map.name (attr id)
                value(b, m + 4);                                       // ResTable_map.value
            }
        }
    }

    /** Binary XML: resource map, start-element attributes, CDATA values. */
    static void xml(ByteBuffer b) {
        for (int c = u16(b, 2); c < b.getInt(4); c += b.getInt(c + 4)) {
            int type = u16(b, c), ext = c + u16(b, c + 2);
            if (type == 0x0180) {                                      // RES_XML_RESOURCE_MAP_TYPE
                for (int i = ext; i < c + b.getInt(c + 4); i += 4) ref(b, i);
            } else if (type == 0x0102) {                               // RES_XML_START_ELEMENT_TYPE
                int start = u16(b, ext + 8), size = u16(b, ext + 10), n = u16(b, ext + 12);
                for (int i = 0; i < n; i++) value(b, ext + start + i * size + 12);
            } else if (type == 0x0104) {                               // RES_XML_CDATA_TYPE
                value(b, ext + 4);
            }
        }
    }

    /** Res_value {size, res0, dataType, data}: REFERENCE, ATTRIBUTE, DYNAMIC_REFERENCE, DYNAMIC_ATTRIBUTE. */
    static void value(ByteBuffer b, int v) {
        int dataType = b.get(v + 3);
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) ref(b, v + 4);
    }

    static void ref(ByteBuffer b, int at) {
        int id = b.getInt(at);
        if (id >>> 24 == FROM) {
            b.putInt(at, (id & 0x00ffffff) | (to << 24));
            refs++;
        }
    }

    static ByteBuffer le(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    static int u16(ByteBuffer b, int at) {
        return b.getShort(at) & 0xffff;
    }
}
