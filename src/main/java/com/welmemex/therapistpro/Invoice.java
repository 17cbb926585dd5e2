/*
 * Maps one row of the INVOICES table to an object and keeps the invoice's line items with it.
 * Every constructor first makes sure the table exists. The id constructors then load the row by
 * its identity key and, unless told not to, its items from the InvoiceItems table. update saves
 * everything: it inserts the row when its key is still 0, deletes and rewrites every item,
 * recomputes the balance and then writes the header. update does not re-sum the items, so
 * updateInvoiceAmountValues has to run before it for the stored totals to match the items. The
 * remaining getters turn the stored values into padded numbers, currency strings and calendar
 * groupings.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Invoice {

    /**
     * Identity key of the row, generated by the database. A value of 0 means the invoice is not
     * stored yet, and update inserts it first. Items link to the invoice through this value, not
     * through invoiceNumber.
     */
    private int itemNumber;
    /**
     * Number shown on the invoice. When the stored column is 0, fetch falls back to itemNumber.
     */
    private int invoiceNumber;
    /**
     * Held in the PatientNumber column of the table.
     */
    private int clientNumber;  
    private Date invoiceDate;
    private BigDecimal invoiceAmount;
    private BigDecimal taxAmount;
    private BigDecimal totalAmount;
    private BigDecimal amountPaid;
    private BigDecimal healthFundAmount;
    private BigDecimal balance;
    private Date datePaid;
    private String paymentMethod;
    
    /**
     * Kept in ItemCount order when loaded. addInvoiceItem numbers new entries from the list size.
     */
    private List<InvoiceItem> invoiceItems;

    /**
     * Currency format of the default locale, shared by all the Formatted getters.
     */
    private final NumberFormat formatter = NumberFormat.getCurrencyInstance(); 
    /**
     * Read only by fetch, so it has to be set before fetch runs, as the two-argument constructor
     * does.
     */
    private boolean fetchItems = true;
   
    
    public Invoice() {
        init();
    }

    /**
     * Uses the id as both keys, then loads the row whose ItemNumber matches it, together with its
     * items. If no row matches, the object keeps the defaults from init apart from the two keys.
     */
    public Invoice(int invoiceId) {
        init();
        this.itemNumber = invoiceId;
        this.invoiceNumber = invoiceId;
        fetch();
    }
    
    /**
     * Same as the one-argument constructor, but passing false skips loading the items and leaves
     * an empty list.
     */
    public Invoice(int invoiceId, boolean items) {
        this.fetchItems = items;
        init();
        this.itemNumber = invoiceId;
        this.invoiceNumber = invoiceId;
        fetch();
    }

       
    public int getItemNumber() {
        return this.itemNumber;
    }
    
    public int getInvoiceNumber() {
        return this.invoiceNumber;
    }
    
    /**
     * Left-pads with zeros and keeps the last eight characters. For example, 42 gives "00000042",
     * while 123456789 gives "23456789".
     */
    public String getInvoiceNumberFormatted() {
        String number = "00000000" + this.invoiceNumber;
        return number.substring(number.length() -8);
    }
    
      
    public int getClientNumber() {
        return this.clientNumber;
    }
    
    public Date getInvoiceDate() {
        return this.invoiceDate;
    }
    
    public String getInvoiceDateFormatted() {
        return DateFunctions.convertDate(DateFunctions.date2String(invoiceDate), 5, 9);
    }
    
    /**
     * Calendar months start at 0, so a January invoice returns 0.
     */
    public int getInvoiceMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.invoiceDate);
        return cal.get(Calendar.MONTH);
    }

    public String getInvoiceMonthName() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.invoiceDate);
        return cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Adds 1 to the zero-based Calendar month, so a May date gives 5 and falls in "2nd".
     */
    public String getInvoiceQuarter() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.invoiceDate);
        
        switch (cal.get(Calendar.MONTH) + 1) {
            case 1: case 2: case 3:
                return "1st";
            case 4: case 5: case 6:    
               return "2nd";
            case 7: case 8: case 9:    
               return "3rd";
            case 10: case 11: case 12:   
               return "4th";
            default:
                return "";
        }
    }


            
    public int getInvoiceYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.invoiceDate);
        return cal.get(Calendar.YEAR);
    }
    
    /**
     * Splits the financial year between June and July: month indexes above 5 mean July or later. A
     * date in August 2023 gives "2023-2024", and one in March 2023 gives "2022-2023".
     */
    public String getInvoiceFinancialYear() {
        String finYear = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.invoiceDate);
        if (cal.get(Calendar.MONTH) > 5) {
           finYear = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.YEAR) + 1);
        } else {
           finYear = (cal.get(Calendar.YEAR)-1) + "-" + cal.get(Calendar.YEAR);
        }
        return finYear;
    }

    public BigDecimal getInvoiceAmount() {
        return this.invoiceAmount;
    } 
 
    /**
     * Rounds half up to two places and writes the rounded value back into the field, so
     * getInvoiceAmount returns it rounded from then on. For example, 10.005 becomes 10.01. The
     * other Formatted amount getters behave the same way.
     */
    public String getInvoiceAmountFormatted() {
        this.invoiceAmount = this.invoiceAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(this.invoiceAmount);
    } 
    
    public BigDecimal getTaxAmount() {
        return this.taxAmount;
    }
    
    public String getTaxAmountFormatted() {
        this.taxAmount = this.taxAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(this.taxAmount);
    } 
    
    public BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    public String getTotalAmountFormatted() {
        this.totalAmount = this.totalAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(this.totalAmount);
    }

    public BigDecimal getAmountPaid() {
        return this.amountPaid;
    }
    
    public String getAmountPaidFormatted() {
        this.amountPaid = this.amountPaid.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(this.amountPaid);
    }
    
    public BigDecimal getHealthFundAmount() {
        return this.healthFundAmount;
    }
    
    public String getHealthFundAmountFormatted() {
        this.healthFundAmount = this.healthFundAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(this.healthFundAmount);
    }
    
    public BigDecimal getBalance() {
        return this.balance;
    }
    
    public String getBalanceFormatted() {
        this.balance = this.balance.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(this.balance);
    }

    public Date getDatePaid() {
        return this.datePaid;
    }
    
    public String getPaymentMethod() {
        return this.paymentMethod;
    }
    
    public List<InvoiceItem> getInvoiceItems() {
        return this.invoiceItems;
    }
    
 
    public void setItemNumber(int value) {
        this.itemNumber = value;
    }
    
    public void setInvoiceNumber(int value) {
        this.invoiceNumber = value;
    }

    public void setClientNumber(int value) {
        this.clientNumber = value;
    }

    public void setInvoiceDate(Date value) {
        this.invoiceDate = value;
    }

    public void setInvoiceAmount(BigDecimal value) {
        this.invoiceAmount = value;
    }

    public void setTaxAmount(BigDecimal value) {
        this.taxAmount = value;
    }

    public void setTotalAmount(BigDecimal value) {
        this.totalAmount = value;
    }

    public void setAmountPaid(BigDecimal value) {
        this.amountPaid = value;
    }

    public void setHealthFundAmount(BigDecimal value) {
        this.healthFundAmount = value;
    }

    public void setBalance(BigDecimal value) {
        this.balance = value;
    }

    public void setDatePaid(Date value) {
        this.datePaid = value;
    }

    /**
     * Stores the value trimmed; a null argument throws NullPointerException.
     */
    public void setPaymentMethod(String value) {
        this.paymentMethod = value.trim();
    }

    /**
     * The log call reads the size first, so a null list throws NullPointerException.
     */
    public void setInvoiceItems(List<InvoiceItem> value) {
        Log.debug("Invoice-setInvoiceItems count=" + value.size());
        this.invoiceItems = value;
    }
    
   /**
    * Sets every field to an empty state: zero keys and amounts, the current time as invoice date,
    * no payment date and an empty item list. It then creates the table if existsDB cannot find it,
    * so this runs on every construction.
    */
   private void init() {     
        this.itemNumber = 0;
        this.invoiceNumber = 0;
        this.clientNumber = 0;
        this.invoiceDate = new Date(new java.util.Date().getTime());
        this.invoiceAmount = new BigDecimal(0.0);
        this.taxAmount = new BigDecimal(0.0);
        this.totalAmount = new BigDecimal(0.0);
        this.amountPaid = new BigDecimal(0.0);
        this.healthFundAmount = new BigDecimal(0.0);
        this.balance = new BigDecimal(0.0);
        this.datePaid = null;
        this.paymentMethod = "";

        this.invoiceItems = new ArrayList<>();  
        
        if (!existsDB()) {
            createDB();
        }
    }

  /**
   * Returns true only when the THERAPISTPRO schema holds a table named INVOICES. A SQLException
   * also returns false, which makes init try createDB.
   */
  private boolean existsDB() {
    ResultSet rs;
    Connection con;
    boolean result = false;
    
    con = DBConnection.getConnection();   
    try {
      DatabaseMetaData dbm = con.getMetaData();
      // check if "INVOICES" table is there
      rs = dbm.getTables(null, "THERAPISTPRO", "INVOICES", null);
      result = rs.next();
      rs.close();
    } catch (SQLException e) {
        Log.error("InvoiceItem.existsDB - sql exception " + e);
        e.printStackTrace();
    }
    return result;
  }

    /**
     * Errors are only logged, so a missing table leaves the caller no sign of failure.
     */
    public static void dropDB() {
        try {
          PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE INVOICES"); 
          ps.executeUpdate(); 
          ps.close();
        } catch (SQLException e) {
            Log.error("Invoice.dropDB - sql exception " + e);
        }
    }  

    /**
     * Accepts null and only logs a failed close, so it can run in finally blocks after a statement
     * has already been closed.
     */
    private static void closeStatement(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                Log.debug("Invoice-closeStatement..exception =" + e);
            }
        }
    }
    
  /**
   * ItemNumber is an identity column, which is why insert leaves it out and reads it back
   * afterwards. Each statement runs in turn, and the first failure skips the rest and is only
   * logged. A failed CREATE TABLE therefore also leaves the three indexes uncreated.
   */
  public void createDB() {
    try {
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE INVOICES("
              + "ItemNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
              + "InvoiceNumber INTEGER NOT NULL DEFAULT 0,"
              + "patientNumber INTEGER NOT NULL DEFAULT 0,"
              + "InvoiceDate DATE NOT NULL DEFAULT '',"
              + "InvoiceAmount DECIMAL(9,2) NOT NULL DEFAULT 0,"
              + "TaxAmount DECIMAL(9,2) NOT NULL DEFAULT 0,"
              + "TotalAmount DECIMAL(9,2) NOT NULL DEFAULT 0,"
              + "AmountPaid DECIMAL(9,2) NOT NULL DEFAULT 0,"
              + "Balance DECIMAL(9,2) NOT NULL DEFAULT 0,"
              + "HealthFundAmount DECIMAL(9,2) NOT NULL DEFAULT 0,"
              + "DatePaid Date DEFAULT '',"
              + "PaymentMethod CHAR(60) NOT NULL DEFAULT '')"); 

      ps.executeUpdate(); 
      ps.close(); 
       
      ps = DBConnection.getConnection().prepareStatement("CREATE INDEX INVOICEIndex01 ON INVOICES(ItemNumber ASC)"); 
      ps.executeUpdate(); 
      ps.close();

      ps = DBConnection.getConnection().prepareStatement("CREATE INDEX INVOICEIndex02 ON INVOICES(InvoiceNumber ASC)"); 
      ps.executeUpdate(); 
      ps.close();
       
      ps = DBConnection.getConnection().prepareStatement("CREATE INDEX INVOICEndex03 ON INVOICES(patientNumber ASC)"); 
      ps.executeUpdate(); 
      ps.close();
    } catch (SQLException e) {
        Log.error("Invoice.createDB - sql exception " + e);
        e.printStackTrace();
    }
  }

   /**
    * Loads the row whose ItemNumber equals itemNumber. When there is no row, every field keeps its
    * earlier value and no items are loaded.
    */
   private void fetch() {
        Statement  stmt = null;
        ResultSet  rs = null;
                
        try {
            stmt = DBConnection.getConnection().createStatement();
              rs = stmt.executeQuery("SELECT ItemNumber, InvoiceNumber, PatientNumber, InvoiceDate, InvoiceAmount, TaxAmount, TotalAmount, AmountPaid, HealthFundAmount, Balance, DatePaid, PaymentMethod" + 
                                        " FROM Invoices WHERE ItemNumber = " + this.itemNumber);
            if (rs.next()) {
                this.invoiceNumber = rs.getInt("InvoiceNumber");
                if (this.invoiceNumber == 0) {
                    this.invoiceNumber = this.itemNumber;
                }   
                this.clientNumber = rs.getInt("PatientNumber");
                this.invoiceDate = rs.getDate("InvoiceDate");
                this.invoiceAmount = rs.getBigDecimal("InvoiceAmount");
                this.taxAmount = rs.getBigDecimal("TaxAmount");
                this.totalAmount = rs.getBigDecimal("TotalAmount");          
                this.healthFundAmount = rs.getBigDecimal("HealthFundAmount");          
                this.amountPaid = rs.getBigDecimal("AmountPaid");
                this.balance = rs.getBigDecimal("Balance");
                this.datePaid = rs.getDate("DatePaid"); 
                // A null PaymentMethod leaves the empty string set by init in place.
                if (rs.getString("PaymentMethod") != null) {
                    this.paymentMethod = rs.getString("PaymentMethod").trim();
                }
                if (this.fetchItems) {
                    this.invoiceItems = fetchInvoiceItems();
                }
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("Invoice-fetch..Exception selecting from Invoices table =" + e);
            e.printStackTrace();
        } finally {
            closeStatement(stmt);
        }
    }
    
    /**
     * The InvoiceItems column named InvoiceNumber holds this invoice's itemNumber, matching what
     * insertInvoiceItems writes. ORDER BY ItemCount restores the order addInvoiceItem gave the
     * items. After an error, the method returns the items read so far, which may be an empty list,
     * and never returns null.
     */
    private List<InvoiceItem> fetchInvoiceItems() {
        Log.debug("Invoice-fetchInvoiceItems");
        Statement  stmt;
        ResultSet  rs;
        List<InvoiceItem> invoiceItemList = new ArrayList<>();
        
        try {
            stmt = DBConnection.getConnection().createStatement();
           rs = stmt.executeQuery("SELECT ItemNumber FROM " + "InvoiceItems " + "WHERE InvoiceNumber = " + this.itemNumber + " ORDER BY ItemCount");

            while (rs.next()) {
                InvoiceItem invoiceItem = new InvoiceItem(rs.getInt("ItemNumber"));
                invoiceItemList.add(invoiceItem);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            Log.debug("Invoice-fetchInvoiceItems..returning null resultSet..exception =" + e);
            e.printStackTrace();
        }
        return invoiceItemList;
    }

    
    /**
     * Returns false at the first failed step. When the insert succeeded but a later step fails,
     * the new row stays in the database and itemNumber keeps its new key.
     */
    public boolean update() {
        Log.debug("Invoice-update");
        PreparedStatement  ps = null;
        boolean result = false;
    
        // The insert has to come first, because the items written next are linked by the generated
        // itemNumber.
        if (this.itemNumber == 0) {
            if (!insert()) {
                return result;
            }
        }
 
        // All stored items are deleted and the in-memory list is written again, so anything left
        // out of the list is removed from the database.
        if (!updateInvoiceItems()) {
            return result;
        }
        // Only the balance is recomputed here. The amount totals are saved exactly as they are.
        this.updateBalance();

        try {
            ps = DBConnection.getConnection().prepareStatement("UPDATE Invoices " +
                               "SET InvoiceNumber = ?, " + "PatientNumber = ?, "
                              + "InvoiceDate = ?, " + "InvoiceAmount = ?, " + "TaxAmount = ?, " + "TotalAmount = ?, "
                              + "AmountPaid = ?, " + "HealthFundAmount = ?, " + "Balance = ?, " + "DatePaid = ?, " 
                              + "PaymentMethod = ? "
                              + "WHERE ItemNumber = " + this.itemNumber);
            
            int i = 1;           
            ps.setInt(i++, this.invoiceNumber);
            ps.setInt(i++, this.clientNumber);
            ps.setDate(i++, this.invoiceDate);
            ps.setBigDecimal(i++, this.invoiceAmount);
            ps.setBigDecimal(i++, this.taxAmount);
            ps.setBigDecimal(i++, this.totalAmount);
            ps.setBigDecimal(i++, this.amountPaid);
            ps.setBigDecimal(i++, this.healthFundAmount);
            ps.setBigDecimal(i++, this.balance);
            ps.setDate(i++, this.datePaid);
            ps.setString(i++, this.paymentMethod);

            ps.executeUpdate();
            ps.close();

            result = true;
            
        } catch (SQLException e) {
            Log.debug("Invoice-update..Invoice Item Number '" + this.itemNumber + "'"
                    + " Invoice Number '" + this.invoiceNumber + "'"
                    + " PatientNumber '" + this.clientNumber + "'"
                    + " \nexception updating =" + e);
            e.printStackTrace();
        } finally {
            closeStatement(ps);
        }
        return result;
    }

    /**
     * Writes every field except ItemNumber. On success, itemNumber is set to the key the database
     * generated. If no key comes back, itemNumber keeps its earlier value and the method still
     * returns true.
     */
    public boolean insert() {
        Log.debug("Invoice-insert");
        PreparedStatement  ps = null;
        boolean result = false;
    
        try {
            ps = DBConnection.getConnection().prepareStatement("INSERT INTO Invoices (InvoiceNumber, PatientNumber, "
                    + "InvoiceDate, InvoiceAmount, TaxAmount, TotalAmount, AmountPaid, HealthFundAmount, Balance, DatePaid, "
                    + "PaymentMethod) VALUES (?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            
            int i = 1;           
            ps.setInt(i++, this.invoiceNumber);
            ps.setInt(i++, this.clientNumber);
            ps.setDate(i++, this.invoiceDate);
            ps.setBigDecimal(i++, this.invoiceAmount);
            ps.setBigDecimal(i++, this.taxAmount);
            ps.setBigDecimal(i++, this.totalAmount);
            ps.setBigDecimal(i++, this.amountPaid);
            ps.setBigDecimal(i++, this.healthFundAmount);
            ps.setBigDecimal(i++, this.balance);
            ps.setDate(i++, this.datePaid);
            ps.setString(i++, this.paymentMethod);
            
            ps.executeUpdate();

            ResultSet  generatedKeys  = null;
            
            // Reads the key the database generated for this new row.
            generatedKeys = ps.getGeneratedKeys();
            if (generatedKeys.next()) {
                this.itemNumber = generatedKeys.getInt(1);
            }
            generatedKeys.close();
            ps.close();
           
            result = true;

        } catch (SQLException e) {
            Log.debug("Invoice-insert..Invoice Number ='" + this.invoiceNumber + "' "
                                  + "\nexception inserting new invoice item ="  + e);
            e.printStackTrace();
        } finally {
            closeStatement(ps);
        }
        return result;
    }

    /**
     * The items are deleted first. If that fails, the invoice row is left untouched and the method
     * returns false. The logged count is 0 when no row had this ItemNumber, and that case still
     * returns true.
     */
    public boolean delete() {
        boolean result = false;
	Log.debug("Invoice-delete");
        Statement  stmt;
        
        if (!InvoiceItem.deleteAll(itemNumber)) {
            return result;
        }
 
        try {
            stmt = DBConnection.getConnection().createStatement();
            int rc = stmt.executeUpdate("DELETE from Invoices WHERE ItemNumber = " + this.itemNumber);
            stmt.close();
            Log.debug("Invoice-delete..invoices deleted ="  + rc + "'");
            result = true;
        } catch (SQLException e) {
            Log.debug("Invoice-delete..error deleting Invoice Item number '" + this.itemNumber + "', Invoice Number '" + this.invoiceNumber 
                    + "' Client Number '" + this.clientNumber + "'"
                    + "\nexception =" + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the first list entry whose item number matches, moving the replacement to the end
     * of the list with its own item count unchanged. If nothing matches, the item is appended
     * through addInvoiceItem. Unsaved items all have item number 0, so a new item can replace
     * another unsaved one.
     */
    public void updateInvoiceItem(InvoiceItem invoiceItem) {
        Log.debug("Invoice-updateInvoiceItem.");
        Iterator<InvoiceItem> iterator = invoiceItems.iterator();
        InvoiceItem ii;
        boolean invoiceItemFound = false;
  
        // The found flag ends the loop before next is called again, so the add after remove is
        // never followed by another step of the iterator.
        while(iterator.hasNext() && !invoiceItemFound) {
            ii = iterator.next();
            if(ii.getItemNumber() == invoiceItem.getItemNumber()) {
                iterator.remove();
                invoiceItems.add(invoiceItem);
                invoiceItemFound = true;
            }
        }
        if (!invoiceItemFound) {
          addInvoiceItem(invoiceItem);
        }
   }
   
    /**
     * Numbers the item from the current size. With two items already in the list, the new item
     * gets count 3.
     */
    public void addInvoiceItem(InvoiceItem invoiceItem) {
        Log.debug("Invoice-addInvoiceItem");
        invoiceItem.setItemCount(invoiceItems.size() + 1);
        invoiceItems.add(invoiceItem);
    }
    
    /**
     * If deleteAll fails, nothing is inserted and the method returns false.
     */
    private boolean updateInvoiceItems() {
        Log.debug("Invoice-updateInvoiceItems");
        boolean updateResult = false;
        if (InvoiceItem.deleteAll(itemNumber)) {
            updateResult = insertInvoiceItems();
        }
        if (!updateResult) {
            Log.debug("Invoice-updateInvoiceItems..unable to update Invoice Items");
        }    
        return updateResult;
    }
    
    /**
     * A null or empty list counts as success. Insertion stops at the first item whose insert
     * fails, and the items stored before it stay in the database.
     */
    private boolean insertInvoiceItems() {
        Log.debug("Invoice-insertInvoiceItems");
        InvoiceItem        invoiceItem;
        Iterator<InvoiceItem> iterator;
        boolean            insertOk = true;
        int                insertCount = 0;
        
        if (invoiceItems == null) {
            return true;
        }
        
        iterator = invoiceItems.iterator();
        while(iterator.hasNext() && insertOk) {
            invoiceItem = iterator.next();
            invoiceItem.setInvoiceNumber(this.itemNumber);
            insertOk = invoiceItem.insert();
            insertCount++;
        }
        Log.debug("Invoice-insertInvoiceItems..insert count ="  + insertCount + "'");
        return insertOk;
    }

    
    /**
     * For example, a total of 120 with 50 paid and 30 from the health fund leaves a balance of 40.
     */
    public void updateBalance() {
        Log.debug("Invoice-updateBalance");
        this.balance = this.totalAmount.subtract(this.amountPaid).subtract(this.healthFundAmount);
    }
    
    /**
     * Re-sums the header amounts from the items without saving them; update has to be called to
     * store the result. The total ends up as the tax sum plus the item sum, and the balance is
     * worked out as in updateBalance. A null list returns with every field unchanged, and an empty
     * list sets the three totals to zero.
     */
    public void updateInvoiceAmountValues() {
        Log.debug("Invoice-updateInvoiceAmountValues");
        InvoiceItem invoiceItem;
        Iterator<InvoiceItem> iterator;
        BigDecimal taxAmountTotal = new BigDecimal(0);
        BigDecimal itemAmountTotal = new BigDecimal(0);
        BigDecimal totalAmountTotal =  new BigDecimal(0);
        
        if (invoiceItems == null) {
            return;
        }

        iterator = invoiceItems.iterator();
        while (iterator.hasNext()) {
            invoiceItem = iterator.next();
            // A stock item with a count above 0 adds its amounts once per unit. An item of 20.00
            // with 2.00 tax and a count of 3 adds 60.00 to the item sum and 6.00 to the tax sum.
            // Any other item adds its amounts once.
            if (invoiceItem.getStockItemCount().intValue() > 0) {
                Log.debug("Invoice-updateInvoiceAmountValues(stock item) count=" + invoiceItem.getStockItemCount() ); 
                taxAmountTotal = taxAmountTotal.add(invoiceItem.getTaxAmount().multiply(new BigDecimal(invoiceItem.getStockItemCount().intValue())));
                itemAmountTotal = itemAmountTotal.add(invoiceItem.getItemAmount().multiply(new BigDecimal(invoiceItem.getStockItemCount().intValue())));
            } else {
                Log.debug("Invoice-updateInvoiceAmountValues(not stock item)"); 
                taxAmountTotal = taxAmountTotal.add(invoiceItem.getTaxAmount());
                itemAmountTotal = itemAmountTotal.add(invoiceItem.getItemAmount());
            }
            totalAmountTotal = totalAmountTotal.add(invoiceItem.getTotalAmount());
            totalAmountTotal = taxAmountTotal.add(itemAmountTotal);
            Log.debug("Invoice-updateInvoiceAmountValues - total=" + totalAmountTotal + " item Total=" + invoiceItem.getTotalAmount());
        }
        this.taxAmount = taxAmountTotal;
        this.invoiceAmount = itemAmountTotal;
        this.totalAmount = totalAmountTotal;
        this.balance = this.totalAmount.subtract(this.amountPaid).subtract(this.healthFundAmount);
        Log.debug("Invoice-updateInvoiceAmountValues invoiceAmount=" + itemAmountTotal);
        Log.debug("Invoice-updateInvoiceAmountValues taxAmount    =" + taxAmountTotal);
        Log.debug("Invoice-updateInvoiceAmountValues totalAmount  =" + totalAmountTotal);
    }
    
  
    /**
     * Removes this item object; unsaved items all have item number 0. Nothing happens if it is
     * not in the list or the list is null.
     */
    public void deleteInvoiceItem(InvoiceItem invoiceItem) {
        Log.debug("Invoice-deleteInvoiceItem");
        Iterator<InvoiceItem> iterator;
        InvoiceItem ii;
        boolean invoiceItemFound = false;
       
         if (invoiceItems == null) {
            return;
        }
         
        iterator = invoiceItems.iterator();
        while(iterator.hasNext() && !invoiceItemFound) {
            ii = iterator.next();
            // Compares references, not item numbers, so only this exact object is removed, and
            // only its first occurrence.
            if(ii == invoiceItem) {
                iterator.remove();
                invoiceItemFound = true;
            }
        }
    }
}
