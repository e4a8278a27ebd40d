/*
 * Holds two captured objects and a byte type, and applies one of fourteen branches to the argument
 * passed to apply. Most types either insert second through first's inserter or run a workspec
 * UPDATE on a DbConnection argument. The others react to a failure, drop a queued callback, write
 * a key into a map, reset preference navigation options, resolve a preference entry, or complete a
 * job and forward an outcome. Branches that act only by side effect return UnitValue.INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public final class WorkerAction implements Mapper {
    public final byte type;
    public final Object first;
    public final Object second;

    public WorkerAction(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                DbConnection connection = (DbConnection) obj;
                RecordDao recordDao = (RecordDao) this.first;
                // Inserts second as a Record on the caller's connection; types 7, 8, 9 and 12 and
                // the default branch do the same with their own DAO and row type.
                recordDao.inserter.insert(connection, (Record) this.second);
                return UnitValue.INSTANCE;
            case 1:
                ((IOException) obj).getClass();
                SpanTracker spanTracker = (SpanTracker) this.first;
                SpanSink spanSink = (SpanSink) this.second;
                // Holding spanTracker's monitor keeps onFailure from running alongside other code
                // synchronized on the same tracker.
                synchronized (spanTracker) {
                    spanSink.onFailure();
                }
                return UnitValue.INSTANCE;
            case 2:
                // The throwable itself is not used; any failure just removes chainedTask from the
                // event's handler, so a pending run of it is dropped.
                Throwable th = (Throwable) obj;
                ChangeEvent changeEvent = (ChangeEvent) this.first;
                ChainedTask chainedTask = (ChainedTask) this.second;
                changeEvent.handler.removeCallbacks(chainedTask);
                return UnitValue.INSTANCE;
            case 3:
                ValueMap valueMap = (ValueMap) obj;
                // Stores second under KeyWriter.KEY before write sees the map; this branch returns
                // null rather than UnitValue.
                valueMap.put(KeyWriter.KEY, (String) this.second);
                ((KeyWriter) this.first).write(valueMap, (String) this.second);
                return null;
            case 4:
                OptionsBuilder builder = (OptionsBuilder) obj;
                BasePreference basePreference = (BasePreference) this.first;
                PreferenceState state = ((PreferenceRequest) this.second).state;
                Options options = builder.options;
                // Start and end are zeroed for every preference, group or not.
                options.start = 0;
                options.end = 0;
                if (basePreference instanceof PreferenceGroup) {
                    // Walks the sequence generated from the group and stops early when an element
                    // equals the parent of the state's current preference; only a walk that runs
                    // out sets targetId to the start found from the root and marks it inclusive.
                    Iterator it = SequenceUtils.generate(basePreference, new Continuation((byte) 13)).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            builder.targetId = GroupUtils.findStart(state.root()).info.id;
                            builder.inclusive = true;
                            break;
                        }
                        BasePreference basePreference2 = (BasePreference) it.next();
                        // current() is read again on each step, and a null current is compared
                        // against null.
                        BasePreference current = state.current();
                        if (Objects2.equal(basePreference2, current != null ? current.parent : null)) {
                            break;
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 5:
                PreferenceEntry entry = (PreferenceEntry) obj;
                PreferenceDefinition preferenceDefinition = (PreferenceDefinition) this.first;
                BasePreference basePreference3 = entry.preference;
                if (basePreference3 == null) {
                    basePreference3 = null;
                }
                if (basePreference3 != null) {
                    // Returns the same entry when navigation lands on the same preference, a new
                    // entry with arguments re-resolved for the target when it differs, and null
                    // when the entry has no preference or navigation finds none.
                    BasePreference resolved = preferenceDefinition.navigate(basePreference3, entry.arguments(), (PreferenceOptions) this.second);
                    if (resolved != null) {
                        if (!resolved.equals(basePreference3)) {
                            entry = preferenceDefinition.state().create(resolved, resolved.resolve(entry.arguments()));
                        }
                        return entry;
                    }
                }
                return null;
            case 6:
                ((TaskJob) this.first).complete(null);
                Outcome outcome = (Outcome) obj;
                ResultSink resultSink = (ResultSink) this.second;
                resultSink.send(outcome);
                return UnitValue.INSTANCE;
            case 7:
                DbConnection connection2 = (DbConnection) obj;
                PreferenceStore preferenceStore = (PreferenceStore) this.first;
                preferenceStore.inserter.insert(connection2, (Preference2) this.second);
                return UnitValue.INSTANCE;
            case 8:
                DbConnection connection3 = (DbConnection) obj;
                EntryDao entryDao = (EntryDao) this.first;
                entryDao.inserter.insert(connection3, (Entry) this.second);
                return UnitValue.INSTANCE;
            case 9:
                DbConnection connection4 = (DbConnection) obj;
                ItemDao itemDao = (ItemDao) this.first;
                itemDao.inserter.insert(connection4, (Item) this.second);
                return UnitValue.INSTANCE;
            case 10:
                DbConnection connection5 = (DbConnection) obj;
                WorkState workState = (WorkState) this.first;
                String str = (String) this.second;
                SqliteStatement statement = connection5.prepare("UPDATE workspec SET state=? WHERE id=?");
                try {
                    // Binds the state's integer form and the id, steps once, then returns the
                    // changed-row count from ThreadBase.changedRows.
                    statement.bindLong(1, StateConverter.toInt(workState));
                    statement.bindText(2, str);
                    statement.step();
                    return Integer.valueOf(ThreadBase.changedRows(connection5));
                } finally {
                    // The finally block closes the statement even when binding or stepping throws.
                    statement.close();
                }
            case 11:
                DbConnection connection6 = (DbConnection) obj;
                DataBundle data = (DataBundle) this.first;
                String str2 = (String) this.second;
                SqliteStatement statement2 = connection6.prepare("UPDATE workspec SET output=? WHERE id=?");
                try {
                    DataBundle empty = DataBundle.EMPTY;
                    // The bundle is serialized with DrawableLoader.toBytes and stored in output
                    // for the given id; unlike the state update, no row count is returned.
                    statement2.bindBlob(DrawableLoader.toBytes(data), 1);
                    statement2.bindText(2, str2);
                    statement2.step();
                    return UnitValue.INSTANCE;
                } finally {
                    statement2.close();
                }
            case 12:
                DbConnection connection7 = (DbConnection) obj;
                RowDao rowDao = (RowDao) this.first;
                rowDao.inserter.insert(connection7, (Row) this.second);
                return UnitValue.INSTANCE;
            default:
                // Any type above 12 ends up here and inserts a Component.
                DbConnection connection8 = (DbConnection) obj;
                ComponentHolder componentHolder = (ComponentHolder) this.first;
                componentHolder.inserter.insert(connection8, (Component) this.second);
                return UnitValue.INSTANCE;
        }
    }
}
