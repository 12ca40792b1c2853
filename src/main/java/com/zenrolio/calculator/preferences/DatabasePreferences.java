/*
 * Stores the calculator's preferences (current and previous display, memory, reminder and
 * rating-prompt counters) as a database row mapped by PreferencesRecord, which converts to and
 * from a ValueStore. PreferencesLoader makes sure the table exists and wraps the first stored row,
 * or a default record, in a DatabasePreferences. Each setter changes that in-memory record and
 * calls save at once, which updates the row or inserts it when the table is empty. Numbers are
 * kept as strings through NumberSerializer and rebuilt into CalculationState objects on read. A
 * static cache holds one table per Database, and migrateRecords rewrites every row with normalized
 * numbers.
 */
package com.zenrolio.calculator.preferences;

import java.util.Iterator;

import com.zenrolio.calculator.reminders.Reminder;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.EntryNumber;
import com.zenrolio.calculator.display2.ExpressionDisplay;
import com.zenrolio.calculator.display2.NumberSerializer;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.storage.database.AbstractDatabaseHolder;
import com.zenrolio.foundation.storage.database.Database;
import com.zenrolio.foundation.storage.database.MapValueStore;
import com.zenrolio.foundation.storage.database.Table;
import com.zenrolio.foundation.storage.database.TableProvider;
import com.zenrolio.foundation.storage.database.ValueStore;
import com.zenrolio.foundation.layout.ValueSupplier;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

public class DatabasePreferences implements NumberCalculatorState {
	/**
	 * Shared by all instances and paired with cachedDatabase by getTable, so both fields always
	 * change together.
	 */
	private static PreferencesRecord.PreferencesTable cachedTable;
	private static Database cachedDatabase;
	public static String emptyValue;
	private static final Logger log;
	/**
	 * Called by createDisplay whenever a deserialized operand is zero; the static block sets it to
	 * return a new EntryNumber on each call.
	 */
	public static ValueSupplier recordFactory;
	private final Table table;
	/**
	 * Holds every preference in memory; getters read it directly, and each setter edits it and
	 * then writes the whole record through save.
	 */
	private final PreferencesRecord record;

	private DatabasePreferences(Table table) {
		this(table, new PreferencesRecord());
	}

	private DatabasePreferences(Table table, PreferencesRecord preferencesRecord) {
		this.table = table;
		this.record = preferencesRecord;
	}

	/**
	 * Rebuilds a display from three stored strings; the mode string picks the Operation, and the
	 * left and right strings become the operand and the previous result passed to
	 * ExpressionDisplay.
	 */
	public static CalculationState createDisplay(String serializedDisplayLeft, String serializedDisplayMode, String serializedDisplayRight) {
		CalculatorValue deserialize = NumberSerializer.deserialize(serializedDisplayLeft);
		CalculatorValue deserialize2 = NumberSerializer.deserialize(serializedDisplayRight);
		// Operands for which isZero() holds are replaced by a fresh value from the factory
		CalculatorValue create = deserialize.isZero() ? (CalculatorValue) recordFactory.get() : deserialize;
		CalculatorValue create2 = deserialize2.isZero() ? (CalculatorValue) recordFactory.get() : deserialize2;
		// None stays in place when the mode string is null or empty, and also when painfulValueOf
		// throws, because that error is only logged.
		Operation operation = Operation.None;
		try {
			if (!StringHelper.isNullOrEmpty(serializedDisplayMode)) {
				operation = Operation.painfulValueOf(serializedDisplayMode);
			}
		} catch (RuntimeException e) {
			log.error("Error deserializing CalculatorOperation " + serializedDisplayMode, e);
		}
		return new ExpressionDisplay(create, operation, create2);
	}

	/**
	 * Never throws: if the first create fails, the table is dropped and created once more, and a
	 * second failure is only logged, leaving the object without a usable table.
	 */
	private static void createTable(Table table) {
		try {
			table.create();
		} catch (Exception e) {
			log.error("Failed to initialize preferences table. Will attempt to recreate...", e);
			try {
				dropTable(table);
				table.create();
			} catch (Exception e2) {
				log.error("Failed to create preferences table. Preferences will not be saved.", e2);
			}
		}
	}

	/**
	 * Failures are logged as warnings and swallowed, so createTable always goes on to its second
	 * create attempt.
	 */
	private static void dropTable(Table table) {
		try {
			table.drop();
		} catch (Exception e) {
			log.warn("DropDatabaseTable failed", e);
		}
	}

	/**
	 * The table is built once per Database and reused while the same database is given.
	 */
	public static Table getTable(Database database) {
		// Compares by reference, so passing a different Database object, even an equal one, builds
		// and caches a new PreferencesTable.
		if (cachedTable == null || cachedDatabase != database) {
			cachedTable = new PreferencesRecord.PreferencesTable(database);
			cachedDatabase = database;
		}
		return cachedTable;
	}

	// Re-inserts every stored record with its number values normalized
	public static void migrateRecords(Database database) {
		Table table = getTable(database);
		// Rows are read before the table is cleared; each record is then normalized and inserted
		// again.
		Iterable all = table.all();
		table.clear();
		Iterator it = all.iterator();
		while (it.hasNext()) {
			PreferencesRecord preferencesRecord = (PreferencesRecord) it.next();
			preferencesRecord.displayLeft = NumberSerializer.normalize(preferencesRecord.displayLeft);
			preferencesRecord.displayRight = NumberSerializer.normalize(preferencesRecord.displayRight);
			preferencesRecord.previousDisplayLeft = NumberSerializer.normalize(preferencesRecord.previousDisplayLeft);
			preferencesRecord.previousDisplayRight = NumberSerializer.normalize(preferencesRecord.previousDisplayRight);
			preferencesRecord.memoryValue = NumberSerializer.normalize(preferencesRecord.memoryValue);
			preferencesRecord.reminderBasisValue = NumberSerializer.normalize(preferencesRecord.reminderBasisValue);
			preferencesRecord.reminderNumberValue = NumberSerializer.normalize(preferencesRecord.reminderNumberValue);
			table.insert(preferencesRecord);
		}
	}

	@Override
	public CalculationState getDisplay() {
		return createDisplay(this.record.displayLeft, this.record.displayOperation, this.record.displayRight);
	}

	@Override
	public int getLastAskedUserToRateApp() {
		return this.record.lastAskedUserToRateAppOnAppLaunch;
	}

	@Override
	public CalculatorValue getMemory() {
		return NumberSerializer.deserialize(this.record.memoryValue);
	}

	@Override
	public int getNumberOfAppLaunches() {
		return this.record.numberOfAppLaunches;
	}

	@Override
	public CalculationState getPreviousDisplay() {
		return createDisplay(this.record.previousDisplayLeft, this.record.previousDisplayOperation, this.record.previousDisplayRight);
	}

	@Override
	public CalculatorState getReminder() {
		// fromValue throws UnsupportedOperationException for any stored number outside 0 to 6; for
		// None the shared Reminder.none is returned and both stored values are ignored.
		ReminderType fromValue = ReminderType.fromValue(this.record.reminderType);
		return fromValue == ReminderType.None ? Reminder.none : new Reminder(fromValue, NumberSerializer.deserialize(this.record.reminderBasisValue), NumberSerializer.deserialize(this.record.reminderNumberValue));
	}

	@Override
	public boolean isDidUserRateApp() {
		return this.record.didUserRateApp;
	}

	@Override
	public boolean isPreviousDisplayValueSynced() {
		return this.record.previousDisplayValueIsSynced;
	}

	// Updates the stored row, or inserts it when the table is empty;
	// on failure the table is recreated and the row inserted again
	public void save() {
		try {
			Iterable all = this.table.all();
			// Update is used as soon as any row exists; insert is used only for an empty table, so
			// the first save after defaults creates the row.
			if (Iterables.any(all)) {
				this.table.update(this.record);
			} else {
				this.table.insert(this.record);
			}
		} catch (Exception e) {
			log.error("Failed to update preferences (will retry after recreating table)!", e);
			try {
				// Dropping the table discards every stored row, so after recovery only this
				// instance's record remains in the table.
				this.table.drop();
				this.table.create();
				this.table.insert(this.record);
			} catch (Exception e2) {
				log.error("Failed to insert preferences (final)!", e2);
			}
		}
	}

	@Override
	public void setDisplay(CalculationState calculatorDisplay) {
		// The operand goes to the left column and the previous result to the right; the mode's
		// toString text is what createDisplay later passes to Operation.painfulValueOf.
		this.record.displayLeft = NumberSerializer.serialize(calculatorDisplay.getOperand());
		this.record.displayOperation = calculatorDisplay.getMode().toString();
		this.record.displayRight = NumberSerializer.serialize(calculatorDisplay.getPreviousResult());
		save();
	}

	@Override
	public void setDidUserRateApp(boolean didUserRateApp) {
		this.record.didUserRateApp = didUserRateApp;
		save();
	}

	@Override
	public void setLastAskedUserToRateApp(int appLaunchNumber) {
		this.record.lastAskedUserToRateAppOnAppLaunch = appLaunchNumber;
		save();
	}

	@Override
	public void setMemory(CalculatorValue calculatorValue) {
		String serialize = NumberSerializer.serialize(calculatorValue);
		// Writes only when the serialized value differs from the stored string, so setting the
		// same memory value again skips the database.
		if (!this.record.memoryValue.equals(serialize)) {
			this.record.memoryValue = serialize;
			save();
		}
	}

	@Override
	public void setNumberOfAppLaunches(int numberOfAppLaunches) {
		this.record.numberOfAppLaunches = numberOfAppLaunches;
		save();
	}

	@Override
	public void setPreviousDisplay(CalculationState calculatorDisplay) {
		this.record.previousDisplayLeft = NumberSerializer.serialize(calculatorDisplay.getOperand());
		this.record.previousDisplayOperation = calculatorDisplay.getMode().toString();
		this.record.previousDisplayRight = NumberSerializer.serialize(calculatorDisplay.getPreviousResult());
		save();
	}

	@Override
	public void setPreviousDisplayValueSynced(boolean isSynced) {
		this.record.previousDisplayValueIsSynced = isSynced;
		save();
	}

	@Override
	public void setReminder(CalculatorState reminder) {
		this.record.reminderType = reminder.getType().getValue();
		this.record.reminderBasisValue = NumberSerializer.serialize(reminder.getFirstValue());
		this.record.reminderNumberValue = NumberSerializer.serialize(reminder.getSecondValue());
		save();
	}

	static {
		emptyValue = "";
		log = LoggerFactory.createLogger("NumberCalculatorPreferences");
		// Each get call returns a new EntryNumber, so zero operands rebuilt by createDisplay never
		// share one value object.
		recordFactory = new ValueSupplier() {
			public CalculatorValue createEntry() {
				return new EntryNumber();
			}

			@Override
			public Object get() {
				return createEntry();
			}
		};
	}

	/**
	 * Builds the DatabasePreferences instance from the PreferencesRecord table that the
	 * TableProvider supplies.
	 */
	public static class PreferencesLoader implements CalculatorModelProvider {
		private final Table table;

		private NumberCalculatorState createDefaultPreferences() {
			return new DatabasePreferences(this.table);
		}

		private NumberCalculatorState createFromRecord(PreferencesRecord preferencesRecord) {
			return new DatabasePreferences(this.table, preferencesRecord);
		}

		/**
		 * Registers the loader with the container; the resolver must be able to supply a
		 * TableProvider.
		 */
		public static FactoryCreator createFactory() {
			return new FactoryCreator() {
				public PreferencesLoader createLoader(ContainerResolver containerResolver) {
					return new PreferencesLoader((TableProvider) containerResolver.resolve(TableProvider.class));
				}

				@Override
				public Object create(ContainerResolver resolver) {
					return createLoader(resolver);
				}
			};
		}

		@Override
		public NumberCalculatorState getModel() {
			try {
				// createTable already catches its own errors, so this warning only covers anything
				// that still escapes it.
				DatabasePreferences.createTable(this.table);
			} catch (Exception e) {
				DatabasePreferences.log.warn("CreateDatabaseTable failed.", e);
			}
			try {
				Iterable all = this.table.all();
				// Only the first row is used; when the table is empty, or reading fails and is
				// logged, the code falls through to a record with default values.
				if (Iterables.any(all)) {
					return createFromRecord((PreferencesRecord) Iterables.firstOrNull(all));
				}
			} catch (Exception e2) {
				DatabasePreferences.log.error("Failed to load preferences.", e2);
			}
			return createDefaultPreferences();
		}

		public PreferencesLoader(TableProvider tableProvider) {
			this.table = tableProvider.getTable(PreferencesRecord.class);
		}
	}

	/**
	 * Mirrors one row of the preferences table: the ValueStore constructor reads a row, and
	 * toRecord writes one back under the same column names.
	 */
	public static class PreferencesRecord {
		public boolean didUserRateApp;
		public String displayLeft;
		public String displayOperation;
		public String displayRight;
		public int lastAskedUserToRateAppOnAppLaunch;
		public String memoryValue;
		public int numberOfAccountLogins;
		public int numberOfAppLaunches;
		public String previousDisplayLeft;
		public String previousDisplayOperation;
		public String previousDisplayRight;
		public boolean previousDisplayValueIsSynced;
		public String reminderBasisValue;
		public String reminderNumberValue;
		public int reminderType;
		/**
		 * Stored in PreferencesRevision, the table's primary key; new records get 5 from
		 * resetToDefaults.
		 */
		public int revision;
		public String themeColor;
		public String themeType;

		public PreferencesRecord() {
			resetToDefaults();
		}

		/**
		 * Integer columns for the two flags become true for any non-zero value, so a stored 0 is
		 * the only value read as false.
		 */
		public PreferencesRecord(ValueStore valueStore) {
			this.revision = valueStore.getInt("PreferencesRevision");
			this.reminderType = valueStore.getInt("ReminderType");
			this.reminderBasisValue = valueStore.getString("ReminderBasisValue");
			this.reminderNumberValue = valueStore.getString("ReminderNumberValue");
			this.themeType = valueStore.getString("ThemeType");
			this.themeColor = valueStore.getString("ThemeColor");
			this.memoryValue = valueStore.getString("MemoryValue");
			this.displayLeft = valueStore.getString("DisplayLeft");
			this.displayRight = valueStore.getString("DisplayRight");
			this.displayOperation = valueStore.getString("DisplayOperation");
			this.previousDisplayLeft = valueStore.getString("PreviousDisplayLeft");
			this.previousDisplayRight = valueStore.getString("PreviousDisplayRight");
			this.previousDisplayOperation = valueStore.getString("PreviousDisplayOperation");
			this.previousDisplayValueIsSynced = valueStore.getInt("PreviousDisplayValueIsSynced") != 0;
			this.didUserRateApp = valueStore.getInt("DidUserRateApp") != 0;
			this.lastAskedUserToRateAppOnAppLaunch = valueStore.getInt("LastAskedUserToRateAppOnAppLaunch");
			this.numberOfAppLaunches = valueStore.getInt("NumberOfAppLaunches");
			this.numberOfAccountLogins = valueStore.getInt("NumberOfAccountLogins");
		}

		public void resetToDefaults() {
			// Strings default to empty rather than null, so setMemory can call equals on
			// memoryValue right after construction.
			this.revision = 5;
			this.reminderBasisValue = "";
			this.reminderNumberValue = "";
			this.reminderType = ReminderType.None.getValue();
			this.themeColor = "";
			this.themeType = "";
			this.memoryValue = "";
			this.displayLeft = "";
			this.displayRight = "";
			this.displayOperation = "";
			this.previousDisplayLeft = "";
			this.previousDisplayRight = "";
			this.previousDisplayOperation = "";
			this.previousDisplayValueIsSynced = false;
			this.didUserRateApp = false;
			this.lastAskedUserToRateAppOnAppLaunch = 0;
			this.numberOfAccountLogins = 0;
			this.numberOfAppLaunches = 0;
		}

		public ValueStore toRecord() {
			// i starts at 1 and drops to 0 when the user has not rated, so DidUserRateApp is
			// stored as 1 or 0 like the synced flag above.
			int i = 1;
			MapValueStore mutableValueStore = new MapValueStore();
			mutableValueStore.putInt("PreferencesRevision", this.revision);
			mutableValueStore.putInt("ReminderType", this.reminderType);
			mutableValueStore.putString("ReminderBasisValue", this.reminderBasisValue);
			mutableValueStore.putString("ReminderNumberValue", this.reminderNumberValue);
			mutableValueStore.putString("ThemeType", this.themeType);
			mutableValueStore.putString("ThemeColor", this.themeColor);
			mutableValueStore.putString("MemoryValue", this.memoryValue);
			mutableValueStore.putString("DisplayLeft", this.displayLeft);
			mutableValueStore.putString("DisplayRight", this.displayRight);
			mutableValueStore.putString("DisplayOperation", this.displayOperation);
			mutableValueStore.putString("PreviousDisplayLeft", this.previousDisplayLeft);
			mutableValueStore.putString("PreviousDisplayRight", this.previousDisplayRight);
			mutableValueStore.putString("PreviousDisplayOperation", this.previousDisplayOperation);
			mutableValueStore.putInt("PreviousDisplayValueIsSynced", this.previousDisplayValueIsSynced ? 1 : 0);
			if (!this.didUserRateApp) {
				i = 0;
			}
			mutableValueStore.putInt("DidUserRateApp", i);
			mutableValueStore.putInt("LastAskedUserToRateAppOnAppLaunch", this.lastAskedUserToRateAppOnAppLaunch);
			mutableValueStore.putInt("NumberOfAppLaunches", this.numberOfAppLaunches);
			mutableValueStore.putInt("NumberOfAccountLogins", this.numberOfAccountLogins);
			return mutableValueStore;
		}

		/**
		 * Maps PreferencesRecord objects to the DecimalCalculatorPreferencesRecord table; any
		 * base-class step that asks for a key column or key value gets
		 * UnsupportedOperationException.
		 */
		private static class PreferencesTable extends AbstractDatabaseHolder.AbstractTable {
			public PreferencesTable(Database database) {
				super(database);
			}

			@Override
			protected String getCreateSql() {
				// IF NOT EXISTS makes repeated create calls a no-op once the table exists; the
				// PercentageReminderValue column is never read or written by PreferencesRecord.
				return "CREATE TABLE IF NOT EXISTS \"DecimalCalculatorPreferencesRecord\"(\"PreferencesRevision\" integer primary key not null ,\"ReminderBasisValue\" varchar(140) ,\"ReminderNumberValue\" varchar(140) ,\"ReminderType\" integer ,\"ThemeType\" varchar(140) ,\"ThemeColor\" varchar(140) ,\"MemoryValue\" varchar(140) ,\"DisplayLeft\" varchar(140) ,\"DisplayRight\" varchar(140) ,\"DisplayOperation\" varchar(140) ,\"PreviousDisplayLeft\" varchar(140) ,\"PreviousDisplayRight\" varchar(140) ,\"PreviousDisplayOperation\" varchar(140) ,\"PreviousDisplayValueIsSynced\" integer ,\"PercentageReminderValue\" varchar(140) ,\"DidUserRateApp\" integer ,\"LastAskedUserToRateAppOnAppLaunch\" integer ,\"NumberOfAppLaunches\" integer ,\"NumberOfAccountLogins\" integer );";
			}

			@Override
			protected String getTableName() {
				return "DecimalCalculatorPreferencesRecord";
			}

			@Override
			protected String getKeyColumn() {
				throw new UnsupportedOperationException("There is no row ID for this table.");
			}

			@Override
			protected String getKeyValue(Object preferencesRecord) {
				throw new UnsupportedOperationException("There is no row ID for this table.");
			}

			/**
			 * Converts in both directions through PreferencesRecord, so any new column needs
			 * matching code in its ValueStore constructor and in toRecord.
			 */
			@Override
			protected PreferencesRecord fromValues(ValueStore valueStore) {
				return new PreferencesRecord(valueStore);
			}

			@Override
			protected ValueStore toValues(Object preferencesRecord) {
				return ((PreferencesRecord) preferencesRecord).toRecord();
			}
		}
	}
}
