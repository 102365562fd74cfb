/*
 * Builds one flat row list in the constructor and serves it through the RecyclerView callbacks.
 * The entries are sorted by an upper-cased pinyin key, and a LetterEntity header is inserted
 * wherever the initial changes. getItemViewType marks header rows, and onCreateViewHolder and
 * onBindViewHolder send headers and entries to separate abstract hooks. The list is never rebuilt,
 * so later changes to the input data do not show.
 */
package info.ixravel.chainm.abstractPackage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import info.ixravel.chainm.utils.PinyinUtil;
import info.ixravel.chainm.view.PyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * List sorted by the pinyin of each entry (PyEntity.getPinyin, read through PinyinUtil so a
 * Chinese name works as well), with a letter header row before each initial. Entries that do not
 * start with a letter come last under "#".
 */
public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_OTHER = 1;

    private final List<PyEntity> entities = new ArrayList<>();

    public PyAdapter(List<? extends PyEntity> data) {
        List<PyEntity> sorted = new ArrayList<>(data);
        // Keys starting A–Z come first and the rest after, each group in String order; keys ALEX,
        // 9X, BOB, ANNA sort to ALEX, ANNA, BOB, 9X.
        Collections.sort(sorted, new Comparator<PyEntity>() {
            @Override
            public int compare(PyEntity a, PyEntity b) {
                String ka = key(a);
                String kb = key(b);
                boolean la = isLetter(ka);
                boolean lb = isLetter(kb);
                if (la != lb) {
                    // When exactly one key is a letter, that entry sorts first.
                    return la ? -1 : 1;
                }
                return ka.compareTo(kb);
            }
        });
        // Starting at null makes the first entry always get a header. A new header is added only
        // when the initial differs from the previous one, which relies on the sort keeping equal
        // initials together. The rows for the example are A, ALEX, ANNA, B, BOB, #, 9X.
        String current = null;
        for (PyEntity entity : sorted) {
            String k = key(entity);
            String letter = isLetter(k) ? k.substring(0, 1) : "#";
            if (!letter.equals(current)) {
                entities.add(new LetterEntity(letter));
                current = letter;
            }
            entities.add(entity);
        }
    }

    public abstract VH onCreateLetterHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindLetterHolder(VH holder, LetterEntity entity, int position);

    public abstract void onBindHolder(VH holder, PyEntity entity, int position);

    @Override
    public int getItemViewType(int position) {
        // Positions count header rows too, so position indexes the combined list.
        return entities.get(position) instanceof LetterEntity ? TYPE_LETTER : TYPE_OTHER;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_LETTER ? onCreateLetterHolder(parent, viewType) : onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PyEntity entity = entities.get(position);
        if (entity instanceof LetterEntity) {
            onBindLetterHolder(holder, (LetterEntity) entity, position);
        } else {
            onBindHolder(holder, entity, position);
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    private static String key(PyEntity entity) {
        String pinyin = entity.getPinyin();
        // A null pinyin gives "", which isLetter rejects, so that entry lands under "#".
        // Upper-casing with Locale.US keeps the A–Z check independent of the device locale.
        return pinyin == null ? "" : PinyinUtil.getPingYin(pinyin).toUpperCase(Locale.US);
    }

    private static boolean isLetter(String key) {
        return !key.isEmpty() && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z';
    }

    /**
     * A header row for the entries starting with letter.
     */
    public static class LetterEntity implements PyEntity {

        public final String letter;

        public LetterEntity(String letter) {
            this.letter = letter;
        }

        @Override
        public String getPinyin() {
            // Answers the header's letter in lower case; "#" stays "#".
            return letter.toLowerCase(Locale.US);
        }
    }
}
