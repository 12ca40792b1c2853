/*
 * Stores calculator history steps as rows of one database table and turns them back into
 * calculation steps. HistoryRecord is the row: it maps its fields to and from a ValueStore, and
 * its nested table class supplies the table name, key column, create statement and an all-rows
 * query sorted by id. Repository, built through the container factory, hands out HistoryEntry
 * objects, either wrapping loaded rows or building a new row from a CalculationStep and saving it
 * at once. After a failed load or save the code tries to create the table, and ensureTable falls
 * back to dropping and recreating it.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.display2.CalculationHistory;
import com.zenrolio.calculator.display2.CalculationState;
import com.zenrolio.calculator.display2.CalculationStep;
import com.zenrolio.calculator.display2.CalculatorValue;
import com.zenrolio.calculator.display2.ExpressionDisplay;
import com.zenrolio.calculator.display2.NumberSerializer;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.storage.database.AbstractDatabaseHolder;
import com.zenrolio.foundation.storage.database.Database;
import com.zenrolio.foundation.storage.database.MapValueStore;
import com.zenrolio.foundation.storage.database.Table;
import com.zenrolio.foundation.storage.database.TableProvider;
import com.zenrolio.foundation.storage.database.ValueStore;
import com.zenrolio.foundation.time.Timestamp;
import com.zenrolio.foundation.util.Iterables;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.functions.Function;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;

import java.util.ArrayList;

public class HistoryEntry implements HistoryItem {

	/**
	 * One history row; the number fields hold NumberSerializer text and the operation holds the
	 * mode's string form.
	 */
	public static class HistoryRecord {
		private static class HistoryRecordTable extends AbstractDatabaseHolder.AbstractTable {

			public HistoryRecordTable(Database database) {
				super(database);
			}

            @Override
            protected String getTableName() {
                return "NumberCalculatorHistoryRecord";
            }

            @Override
            protected String getKeyColumn() {
                return "HistoryId";
            }

            @Override
            protected String getKeyValue(Object item) {
                // The key is the id as decimal text, so historyId 42 becomes "42".
                return Integer.toString(((HistoryRecord) item).historyId);
            }
		    
			@Override
			protected String getCreateSql() {
				// IF NOT EXISTS lets create run again after a failed load or save without touching
				// an existing table; HistoryId is assigned by autoincrement.
				return "CREATE TABLE IF NOT EXISTS \"NumberCalculatorHistoryRecord\"(" +
					"\"HistoryId\" integer primary key autoincrement not null ," +
					"\"CreateDate\" datetime ," +
					"\"ResultValue\" varchar(140) ," +
					"\"LeftValue\" varchar(140) ," +
					"\"RightValue\" varchar(140) ," +
					"\"Operation\" varchar(140) " +
					");";
			}

			@Override
			protected HistoryRecord fromValues(ValueStore values) {
				return new HistoryRecord(values);
			}

			@Override
			protected ValueStore toValues(Object item) {
				// The values come from HistoryRecord.toValues, which writes every column except
				// HistoryId.
				return ((HistoryRecord) item).toValues();
			}

			@Override
			public Iterable<HistoryRecord> all() {
				// Rows come back in ascending HistoryId order, so ids stored as 3, 1, 2 are
				// returned as 1, 2, 3.
				return query(StringHelper.safeFormat("select * from %s ORDER BY %s ASC;", getTableName(), getKeyColumn()));
			}
		}

	    /**
	     * Last date handed out by currentDate, shared by every record built in this process; null
	     * until the first call.
	     */
	    private static Timestamp defaultDate = null;
	    private static Timestamp currentDate() {
	        // Returns the current time, or the last returned time advanced by one
	        // when that is not earlier than now, so creation dates keep increasing.
	        if (defaultDate == null || defaultDate.compareWith(Platform.getInstance().getFallbackServices().now()) < 0) {
                defaultDate = Platform.getInstance().getFallbackServices().now();
	        } else {
	            defaultDate = defaultDate.plus(1);
	        }

	        return defaultDate;	      
	    }

		public int historyId;
		public Timestamp createDate;
		public String resultValue;
		public String leftValue;
		public String rightValue;
		public String operation;

		/**
		 * A new record starts with empty strings and a creation date from currentDate.
		 */
		public HistoryRecord() {
		    createDate = currentDate();
			resultValue = "";
			leftValue = "";
			rightValue = "";
			operation = "";
		}

		public HistoryRecord(ValueStore values) {
			historyId = values.getInt("HistoryId");
			final String createDateText = values.getString("CreateDate");
			try {
				// The pattern must match the one toValues writes; if parsing throws, the error is
				// logged and the date falls back to now, so a bad row still loads.
				createDate = Platform.getInstance().getFallbackServices().parse(createDateText, "yyyy-MM-dd HH:mm:ss");
			} catch (RuntimeException e) {
				Platform.getInstance().getServices().logError("ErrorParsingDateTimeForHistoryRecord", "Error parsing date time " + (createDateText == null ? "(null)" : createDateText), e);
				createDate = Platform.getInstance().getFallbackServices().now();
			}
			resultValue = values.getString("ResultValue");
			leftValue = values.getString("LeftValue");
			rightValue = values.getString("RightValue");
			operation = values.getString("Operation");
		}

		public ValueStore toValues() {
			MapValueStore values = new MapValueStore();
			// Written with the same pattern the loading constructor parses.
			values.putString("CreateDate", createDate.format("yyyy-MM-dd HH:mm:ss"));
			values.putString("ResultValue", resultValue);
			values.putString("LeftValue", leftValue);
			values.putString("RightValue", rightValue);
			values.putString("Operation", operation);
			return values;
		}
	}

	public static class Repository implements HistoryRepository {

		private final Table table;

		public Repository(TableProvider provider) {
			// The table is looked up by the HistoryRecord class.
			table = provider.getTable(HistoryRecord.class);
		}

		public static FactoryCreator factory() {
			return new FactoryCreator() {

				@Override
				public Repository create(ContainerResolver resolver) {
					TableProvider provider = resolver.resolve(TableProvider.class);
					return new Repository(provider);
				}

			};
		}

		@Override
		public HistoryItem getHistoryItem(CalculationStep calculation) {
			// The HistoryEntry constructor used here fills the record from the step and saves it,
			// so creating an item also stores it.
			return new HistoryEntry(table, calculation);
		}

		@Override
		public void clear() {
			table.clear();
		}

		@Override
		public void delete(Object item) {
			// The item must be a HistoryEntry; anything else fails the cast with a
			// ClassCastException.
			table.delete(((HistoryEntry)item).record);			
		}

		@Override
		public Iterable<HistoryItem> getItems() {
			try {
				// Each loaded record is wrapped in a HistoryEntry that shares this repository's
				// table.
				return Iterables.map(table.all(), new Function<HistoryRecord, HistoryItem>() {
					@Override
					public HistoryItem apply(HistoryRecord input) {
						return toEntry(input);
					}					
				});
			} catch (Exception e) {
				log.error("Failed to load history.", e);

				// After a load failure the table is created if possible so later calls can work,
				// and an empty list is returned.
				tryCreateTable(table);

				return new ArrayList<HistoryItem>();
			}
		}
		
		/**
		 * Returns false only when ensureTable itself throws.
		 */
		private static boolean tryCreateTable(Table table) {
			try {
				ensureTable(table);
				return true;
			} catch (Exception e) {
				log.warn("CreateDatabaseTable failed.", e);
				return false;
			}
		}

		private HistoryItem toEntry(HistoryRecord record) {
			return new HistoryEntry(table, record);
		}
	}

	private final Table database;
	private final HistoryRecord record;

	/**
	 * The operand goes to leftValue, the previous result to rightValue, the mode text to operation
	 * and the step's value to resultValue; readState and readResult read them back with the same
	 * mapping.
	 */
	private HistoryEntry(Table database, CalculationStep calculation) {
		this(database, new HistoryRecord());
	    record.leftValue = NumberSerializer.serialize(calculation.getState().getOperand());
	    record.operation = calculation.getState().getMode().toString();
	    record.rightValue = NumberSerializer.serialize(calculation.getState().getPreviousResult());
		record.resultValue = NumberSerializer.serialize(calculation.getValue());
		// Saved only after every field is filled, so the stored row is complete.
		save();
	}

	private HistoryEntry(Table database, HistoryRecord record) {
		this.database = database;
		this.record = record;
	}

	private CalculationState readState() {
	    final CalculatorValue operand = NumberSerializer.deserialize(record.leftValue);
	    final CalculatorValue previousResult = NumberSerializer.deserialize(record.rightValue);
	    // A null or empty operation reads back as Operation.None; any other text goes through
	    // painfulValueOf.
	    final Operation mode = StringHelper.isNullOrEmpty(record.operation) ? Operation.None : Operation.painfulValueOf(record.operation);
		return new ExpressionDisplay(operand, mode, previousResult);
	}

	private CalculatorValue readResult() {
	    return NumberSerializer.deserialize(record.resultValue);
	}

    @Override
    public CalculationStep getCalculation() {
        // Each call builds a new step from the stored strings.
        return new CalculationHistory(readState(), readResult());
    }

	@Override
	public Timestamp getValue() {
		// The item's value is the record's creation date, not a number.
		return record.createDate;
	}
	
	private void save() {
		try {
			// First attempt; on failure the table is created and the update retried once. If the
			// retry also fails, its exception is dropped and the first failure is logged, so save
			// never throws.
			database.update(record);
		} catch (Exception e) {
			if (Repository.tryCreateTable(database)) {
				try {
					database.update(record);
					return;
				} catch (Exception ignored) { }				
			}

			log.error("Failed to update history!", e);
		}
	}

	private static final Logger log = LoggerFactory.createLogger("NumberCalculatorHistory");
	/**
	 * Static cache used by getDatabase; it holds one table and the database it was built for.
	 */
	private static HistoryRecord.HistoryRecordTable cachedTable;
	private static Database cachedDatabase;

    public static Table getDatabase(final Database database) {
        // The table object is built once per database and reused for it.
        if (cachedTable == null || cachedDatabase != database) {
            cachedTable = new HistoryRecord.HistoryRecordTable(database);
            cachedDatabase = database;
        }
        return cachedTable;
    }
    
    // Rewrites every stored record with normalized number values.
    public static void convertAllRecords(Database database) {
    	Table table = getDatabase(database);
    	// Records are fetched before clear and written back afterwards, each with normalized
    	// left, result and right values. The operation and date are kept unchanged.
    	Iterable<HistoryRecord> all = table.all();
    	// Clearing happens before the loop, so each record is written back into an empty table.
    	table.clear();
		for (HistoryRecord record: all) {
			// Each of the three number fields goes through normalize; operation and date are left
			// as they were.
			record.leftValue = NumberSerializer.normalize(record.leftValue);
			record.resultValue = NumberSerializer.normalize(record.resultValue);
			record.rightValue = NumberSerializer.normalize(record.rightValue);
			table.update(record);
		}
    }

	private static void ensureTable(Table table) {
		try {
			// If create fails the table is dropped and created again; a second failure is only
			// logged. When the drop succeeds, rows already stored are gone.
			table.create();
		} catch (Exception e) {
			log.error("Failed to initialize history table. Will attempt to recreate...", e);
			try {
				dropTable(table);
				table.create();
			} catch (Exception ex) {
				log.error("Failed to create history table. History will not be saved.", ex);
			}
		}
	}

	private static void dropTable(Table table) {
		try {
			// A failed drop is only logged, so ensureTable still tries to create the table.
			table.drop();
		} catch (Exception e) {
			log.warn("DropDatabaseTable failed", e);
		}
	}
}
