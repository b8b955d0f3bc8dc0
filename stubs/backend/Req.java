// Backend replacement (stands in for the app's server): one request's form fields and uploaded files.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public static class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        FilePart(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<FilePart> files = new ArrayList<>();

    Req(String path) {
        this.path = path;
    }

    public String get(String name) {
        return params.get(name);
    }

    public String get(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(1, "缺少参数 " + name);
        }
        return v.trim();
    }

    public Map<String, String> params() {
        return params;
    }

    public List<FilePart> files() {
        return files;
    }

    public List<FilePart> files(String field) {
        List<FilePart> out = new ArrayList<>();
        for (FilePart f : files) {
            if (f.field.equals(field)) {
                out.add(f);
            }
        }
        return out;
    }
}
