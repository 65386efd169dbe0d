package galbevia.project.app.galbevia.forms;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import galbevia.project.app.galbevia.utils.ExtKt;

/**
 * The Java half of {@link GatherableFormFragment}, the base of a page of a
 * {@link BaseFormContainer}. The page's fields write their values into
 * {@link #getGatheredData()} under bare keys; the container saves them under the prefixed keys
 * ({@link #addPrefix(String)}: "&lt;keyPrefix&gt;_&lt;key&gt;") that {@link #populateForm(Map)}
 * reads back.
 * <p>
 * Declared in Java so that the pages' overrides fit as they are written: {@code getKeyPrefix()} is
 * a method, {@code populateForm} takes the stored map with any nullability, {@code getData()} may
 * be overridden with any map type.
 * <p>
 * Required keys ({@link #setRequired(List)}): a key blocks the save while the page holds it with
 * an empty value. The container hands every page the stored data, or an empty map for a new
 * document, and the pages' {@code populateForm} set each text field, whose watcher enters its
 * key; spinners enter theirs once laid out. A key that no field of the page writes (Line's "nub")
 * is never held and does not block; blank keys (the PTRT pages' {@code listOf("")}) mark nothing.
 */
public abstract class BaseGatherableFormFragment extends Fragment {

    private final Map<String, Object> gatheredData = new LinkedHashMap<>();
    private final List<String> requiredKeys = new ArrayList<>();
    /** Stored data that arrived before the page's view existed. */
    private Map<String, Object> pendingData;

    /** The values the page's fields wrote, under bare keys. */
    public Map<String, Object> getGatheredData() {
        return gatheredData;
    }

    /** Marks the keys that must not be empty when the form is saved; blank keys are ignored. */
    public void setRequired(List<String> keys) {
        requiredKeys.clear();
        for (String key : keys) {
            if (key != null && !key.trim().isEmpty()) {
                requiredKeys.add(key);
            }
        }
    }

    /** The required keys that the page holds with an empty value, in the order given. */
    public List<String> getMissingRequired() {
        List<String> missing = new ArrayList<>();
        for (String key : requiredKeys) {
            if (!gatheredData.containsKey(key)) {
                // No field of this page writes the key.
                continue;
            }
            Object value = gatheredData.get(key);
            if (value == null || value.toString().trim().isEmpty()) {
                missing.add(key);
            }
        }
        return missing;
    }

    /** The group under which the page's keys are stored; empty keeps them bare. */
    public String getKeyPrefix() {
        return "";
    }

    /** The stored form of a page key: "&lt;keyPrefix&gt;_&lt;key&gt;". */
    public String addPrefix(String key) {
        String keyPrefix = getKeyPrefix();
        return keyPrefix == null || keyPrefix.isEmpty() ? key : ExtKt.prefixOf(key, keyPrefix);
    }

    /**
     * Shows the stored document's values (prefixed keys; never null, an empty map for a new
     * document). Called only while the page's view exists.
     */
    public abstract void populateForm(Map<String, Object> data);

    /** What the container saves for this page: the gathered values under prefixed keys. */
    public Map<String, Object> getData() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : gatheredData.entrySet()) {
            data.put(addPrefix(entry.getKey()), entry.getValue());
        }
        return data;
    }

    /**
     * Hands the stored data to {@link #populateForm(Map)} now if the view exists, else once it is
     * created and its state restored.
     */
    public void deliverStoredData(Map<String, Object> data) {
        if (getView() != null) {
            populateForm(data);
        } else {
            pendingData = data;
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (pendingData != null) {
            Map<String, Object> data = pendingData;
            pendingData = null;
            populateForm(data);
        }
    }
}
