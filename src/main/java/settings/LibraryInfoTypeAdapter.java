/*
 * Bundles three callbacks. One is an insets listener that copies a system-bar top inset into the
 * view's top padding. One is a JSON object parser that builds a BuildIdInfo from the keys arch,
 * libraryName and buildId. The last is a write callback that only finishes the writer. The parser
 * reads one whole object: keys may come in any order and unknown keys are skipped, but all three
 * must be present.
 */
package settings;

import android.util.JsonReader;
import android.view.View;

import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity;

import common.StringConcat;
import insets.InsetsCompat;
import insets.OnApplyInsetsListener;
import output.OutputNode;
import reportjson.ReportJsonTransform;
import reportmodel.BuildIdInfo;

import java.io.IOException;

public final class LibraryInfoTypeAdapter implements OnApplyInsetsListener, ReportJsonTransform.ObjectParser, OutputNode.WriteCallback {
    @Override // insets.OnApplyInsetsListener
    public InsetsCompat applyInsets(View v, InsetsCompat windowInsets) {
        int i = ActiveDevicesActivity.DEFAULT_VALUE;
        // Only the top edge of the insets is applied; the left, right and bottom paddings are kept
        // as they were.
        int i2 = windowInsets.impl.getInsets(1).top;
        v.setPadding(v.getPaddingLeft(), i2, v.getPaddingRight(), v.getPaddingBottom());
        return windowInsets;
    }

    @Override // reportjson.ReportJsonTransform.ObjectParser
    public Object parse(JsonReader reader) throws IOException {
        String nextName;
        reader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while (reader.hasNext()) {
            nextName = reader.nextName();
            // getClass throws NullPointerException if nextName returned null, before the switch
            // uses the value.
            nextName.getClass();
            // 65535 is the sentinel for an unrecognised key; it falls to the default branch, which
            // skips that key's value whatever its JSON type.
            char c = 65535;
            switch (nextName) {
                case "buildId":
                    c = 0;
                    break;
                case "arch":
                    c = 1;
                    break;
                case "libraryName":
                    c = 2;
            }
            switch (c) {
                case 0:
                    String buildIdValue = reader.nextString();
                    if (buildIdValue == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    buildId = buildIdValue;
                    continue;
                case 1:
                    String archValue = reader.nextString();
                    if (archValue == null) {
                        throw new NullPointerException("Null arch");
                    }
                    arch = archValue;
                    continue;
                case 2:
                    String libraryNameValue = reader.nextString();
                    if (libraryNameValue == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    libraryName = libraryNameValue;
                    continue;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Example: an object with only arch and buildId ends with libraryName still null, so no
        // BuildIdInfo is built and the exception names only libraryName.
        if (arch != null && libraryName != null && buildId != null) {
            return new BuildIdInfo(arch, libraryName, buildId);
        }
        // Each missing field adds its name with a leading space, always in the order arch,
        // libraryName, buildId.
        StringBuilder missing = new StringBuilder();
        if (arch == null) {
            missing.append(" arch");
        }
        if (libraryName == null) {
            missing.append(" libraryName");
        }
        if (buildId == null) {
            missing.append(" buildId");
        }
        throw new IllegalStateException(StringConcat.join("Missing required properties:", missing));
    }

    @Override // output.OutputNode.WriteCallback
    public void write(OutputNode.Writer writer, OutputNode value) {
        // The node value is ignored; writing consists only of finishing the writer.
        writer.finish();
    }
}
