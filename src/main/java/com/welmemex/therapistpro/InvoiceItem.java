/*
 * Maps one invoice line to a row of the INVOICEITEMS table and reads, writes and deletes that row
 * through JDBC. Each constructor first loads defaults and creates the table with its three indexes
 * when the schema lacks it. The ID constructor then loads the row whose ItemNumber matches. The
 * row's key is kept in itemNumber: insert fills it from the generated identity, and fetch, update
 * and delete all select by it, so update or delete on a new object should follow insert. SQL
 * failures are caught and logged, and update, insert, delete and deleteAll report them as a false
 * result.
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

public class InvoiceItem {
    /**
     * Database identity of the row and the key that fetch, update and delete use in their WHERE
     * clause; it is 0 until insert or fetch assigns it.
     */
    private int itemNumber;
    private int invoiceNumber;
    /**
     * Stored in the PatientNumber column of the table.
     */
    private int clientNumber;
    private Date serviceDate;
    private String billingCode;
    private String description;
    private String healthCareItemNumber;
    private int itemCount;
    private BigDecimal itemAmount;
    private BigDecimal taxAmount;
    private BigDecimal totalAmount;
    private String practitioner;
    private int stockItemNumber;
    private int stockItemCount;
    /**
     * Currency formatter for the default locale, built once per instance and shared by the three
     * formatted getters.
     */
    private final NumberFormat formatter = NumberFormat.getCurrencyInstance();

    public InvoiceItem(){
        init();
    }

    /**
     * Loads the row with this ItemNumber; when no row matches, every field keeps the default that
     * init set.
     */
    public InvoiceItem(int ID){
        init();
        this.itemNumber = ID;
        this.fetch();
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getClientNumber() {
        return clientNumber;
    }

    public Date getServiceDate() {
        return serviceDate;
    }

    public String getServiceDateFormatted() {
        return DateFunctions.convertDate(DateFunctions.date2String(this.serviceDate), 5, 9); }

    public String getBillingCode() {
        return billingCode;
    }

    public String getDescription() {
        return description;
    }

    public String getHealthCareItem() {
        return healthCareItemNumber;
    }

    public int getItemCount() {
        return itemCount;
    }

    public BigDecimal getItemAmount() {
        return itemAmount;
    }

    /**
     * Rounds to two places half-up and writes the rounded value back into the field, so
     * getItemAmount and a later update see it too; for example 12.345 becomes 12.35 before being
     * printed in the default locale's currency format.
     */
    public String getItemAmountFormatted() {
        itemAmount = itemAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(itemAmount);
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public String getTaxAmountFormatted() {
        // Same rounding as the item amount, and the rounded value likewise replaces taxAmount.
        taxAmount = taxAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(taxAmount);
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getTotalAmountFormatted() {
        // Same rounding again; the rounded value replaces totalAmount.
        totalAmount = totalAmount.setScale(2, RoundingMode.HALF_UP);
        return formatter.format(totalAmount);
    }

    public String getPractitioner() {return practitioner;}

    public int getStockItemNumber() {return stockItemNumber;}

    public Integer getStockItemCount() {return stockItemCount;}

    public void setItemNumber(int i) {
        this.itemNumber=i;
    }

    public void setInvoiceNumber(int i) {
        this.invoiceNumber=i;
    }

    public void setClientNumber(int i) {
        this.clientNumber = i;
    }

    public void setServiceDate(Date d) {
        this.serviceDate = d;
    }

    public void setBillingCode(String s) {
        // Calling trim() means a null argument throws NullPointerException; stored text carries no
        // surrounding blanks, which matches what fetch stores.
        this.billingCode = s.trim();
    }

    public void setDescription(String s) {
        this.description = s.trim();
    }

    public void setHealthCareItem(String s) { this.healthCareItemNumber = s.trim(); }

    public void setItemCount(int i) {
        this.itemCount = i;
    }

    public void setItemAmount(BigDecimal bd) {
        this.itemAmount=bd;
    }

    public void setTaxAmount(BigDecimal bd) {
        this.taxAmount=bd;
    }

    public void setTotalAmount(BigDecimal bd) {
        this.totalAmount=bd;
    }

    public void setPractitioner(String s) {this.practitioner = s.trim(); }

    public void setStockItemNumber(int i) {this.stockItemNumber = i; }

    public void setStockItemCount(int i) {this.stockItemCount = i; }

    /**
     * Sets every field to a neutral default and then makes sure the table exists, so a first
     * object on an empty schema creates the table before fetch or any write runs against it.
     */
    private void init(){
        Log.debug("InvoiceItem-initInvoiceItem");
        itemNumber=0;
        invoiceNumber=0;
        clientNumber=0;
        // The service date defaults to the current moment, converted to a java.sql.Date.
        serviceDate = new Date((new java.util.Date()).getTime());
        billingCode = "";
        description = "";
        healthCareItemNumber = "";
        itemCount = 0;
        stockItemNumber = 0;
        stockItemCount= 0;
        // new BigDecimal(0.00) gives 0 with scale 0; the amount only gets two decimals once a
        // formatted getter rounds it.
        itemAmount= new BigDecimal(0.00);
        taxAmount = new BigDecimal(0.00);
        totalAmount = new BigDecimal(0.00);
        practitioner = "";

        if (!existsDB()) {
            this.createDB();
        }
    }

    /**
     * Asks the connection metadata for a table named INVOICEITEMS in schema THERAPISTPRO, and any
     * row returned means it exists. On SQLException the result stays false, so init then attempts
     * createDB.
     */
    private boolean existsDB(){
        boolean result = false;
        Connection con = DBConnection.getConnection();

        try {
            DatabaseMetaData dbm = con.getMetaData();
            ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "INVOICEITEMS",null);

            result = rs.next();

            rs.close();
        }catch (SQLException e){
            Log.error("InvoiceItem.existsDB - sql exception "+ e);
            e.printStackTrace();
        }
        return result;

    }
    /**
     * Drops the whole table; a failure, such as the table not existing, is only logged.
     */
    public static void dropDB(){

        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "DROP TABLE INVOICEITEMS"
            );
            ps.executeUpdate();
            ps.close();
        }catch (SQLException e){
            Log.error("INVOICEITEMS.dropDB - sql exception "+ e);
        }
    }
    /**
     * Builds the table and then three indexes, on item, invoice and patient number, which match
     * the WHERE clauses of fetch, update, delete and deleteAll. ItemNumber is generated by the
     * database on each insert, so insert never supplies it. If the table already exists, the first
     * statement throws and the index statements after it in the same try are skipped.
     */
    public void createDB(){
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement(
                    "CREATE TABLE INVOICEITEMS(" +
                            "ItemNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY," +
                            "InvoiceNumber INTEGER NOT NULL DEFAULT 0," +
                            "patientNumber INTEGER NOT NULL DEFAULT 0," +
                            "ServiceDate DATE NOT NULL DEFAULT ''," +
                            "BillingCode CHAR(100) NOT NULL DEFAULT ''," +
                            "Description CHAR(60) NOT NULL DEFAULT '',"  +
                            "HealthCareItemNumber CHAR(100) NOT NULL DEFAULT ''," +
                            "ItemCount INTEGER NOT NULL DEFAULT 0," +
                            "StockItemNumber INTEGER NOT NULL DEFAULT 0," +
                            "StockItemCount INTEGER NOT NULL DEFAULT 0," +
                            "ItemAmount DECIMAL(9,2) NOT NULL DEFAULT 0," +
                            "TaxAmount DECIMAL(9,2) NOT NULL DEFAULT 0," +
                            "TotalAmount DECIMAL(9,2) NOT NULL DEFAULT 0,"+
                            "Practitioner CHAR(60) NOT NULL DEFAULT ''" +
                            ")"
            );
            ps.executeUpdate();
            ps.close();
            ps = DBConnection.getConnection().prepareStatement(
                    "CREATE INDEX INVOICEITEMSIndex01 ON INVOICEITEMS(ItemNumber ASC)"
            );
            ps.executeUpdate();

            ps.close();
            ps = DBConnection.getConnection().prepareStatement(
                    "CREATE INDEX INVOICEITEMSIndex02 ON INVOICEITEMS(InvoiceNumber ASC)"
            );
            ps.executeUpdate();
            ps.close();

            ps = DBConnection.getConnection().prepareStatement(
                    "CREATE INDEX INVOICEITEMSIndex03 ON INVOICEITEMS(patientNumber ASC)"
            );

            ps.executeUpdate();
            ps.close();
        }catch (SQLException e){
            Log.error("INVOICEITEMS.createDB - sql exception "+ e);
            e.printStackTrace();
        }
    }


    /**
     * Copies the row keyed by itemNumber into the fields; other code calls it only from the ID
     * constructor, after init.
     */
    private void fetch(){
        Log.debug("InvoiceItem-fetch");
        ResultSet rs = null;
        Statement stmt = null;
        try {

            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(
                    "SELECT ItemNumber, InvoiceNumber, PatientNumber, ServiceDate, BillingCode, Description, HealthCareItemNumber, ItemCount, StockItemNumber, StockItemCount, ItemAmount, TaxAmount, TotalAmount, Practitioner " +
                            "FROM InvoiceItems " +
                            "WHERE ItemNumber = " + this.itemNumber
            );

            // When no row matches, the fields keep their defaults and no error is raised.
            if (rs.next()){
                this.invoiceNumber = rs.getInt("InvoiceNumber");
                this.clientNumber = rs.getInt("PatientNumber");
                this.serviceDate = rs.getDate("ServiceDate");
                // Null text columns are skipped so the field keeps its empty-string default.
                // Non-null values are trimmed because CHAR columns come back blank-padded to their
                // declared length.
                if (rs.getString("BillingCode")!=null)
                    this.billingCode = rs.getString("BillingCode").trim();
                if (rs.getString("Description")!= null)
                    this.description = rs.getString("Description").trim();
                if (rs.getString("HealthCareItemNumber") != null)
                    this.healthCareItemNumber = rs.getString("HealthCareItemNumber").trim();
                this.itemCount = rs.getInt("ItemCount");
                this.stockItemNumber = rs.getInt("StockItemNumber");
                this.stockItemCount = rs.getInt("StockItemCount");
                this.itemAmount = rs.getBigDecimal("ItemAmount");
                this.taxAmount = rs.getBigDecimal("TaxAmount");
                this.totalAmount = rs.getBigDecimal("TotalAmount");
                if (rs.getString("Practitioner") != null)
                    this.practitioner = rs.getString("Practitioner").trim();
            }
            rs.close();
        }catch(SQLException e){
            Log.debug("InvoiceItem-fetch..Exception selecting from InvoiceItems table ="+e);
            e.printStackTrace();
        }finally{
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            }catch(SQLException e){
                Log.debug("InvoiceItem-fetch..Exception closing statement ="+e);
            }
        }

    }

    /**
     * Writes every column except the identity back to the row with this itemNumber. A true result
     * means no SQLException occurred, which also holds when no row matched, for example while
     * itemNumber is still 0.
     */
    public boolean update(){
        Log.debug("InvoiceItem-update");
        boolean result = false;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "UPDATE InvoiceItems SET InvoiceNumber = ?, PatientNumber = ?, ServiceDate = ?, BillingCode = ?, Description = ?, HealthCareItemNumber = ?, ItemCount = ?, StockItemNumber = ?, StockItemCount = ?, ItemAmount = ?, TaxAmount = ?, TotalAmount = ?, Practitioner = ? " +
                    "WHERE ItemNumber = " + this.itemNumber
            );

            // The i counter runs from 1 to 13, and the setter order must follow the order of the ?
            // markers in the SQL above.
            int i = 1;
            ps.setInt(i++, this.invoiceNumber);
            ps.setInt(i++, this.clientNumber);
            ps.setDate(i++, this.serviceDate);
            ps.setString(i++, this.billingCode);
            ps.setString(i++, this.description);
            ps.setString(i++, this.healthCareItemNumber);
            ps.setInt(i++, this.itemCount);
            ps.setInt(i++, this.stockItemNumber);
            ps.setInt(i++, this.stockItemCount);
            ps.setBigDecimal(i++, this.itemAmount);
            ps.setBigDecimal(i++, this.taxAmount);
            ps.setBigDecimal(i++, this.totalAmount);
            ps.setString(i++, this.practitioner);

            ps.executeUpdate();
            ps.close();
            result = true;
        }catch(SQLException e){
            Log.debug("InvoiceItem-update..Invoice Item Number '"+this.itemNumber+"' Invoice Number '"+this.invoiceNumber+"' PatientNumber '"+this.clientNumber+"' \nexception updating ="+e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds a new row from the current fields, using the same 13-value order as update, then stores
     * the generated ItemNumber in itemNumber so later update and delete calls address this row.
     */
    public boolean insert(){
        Log.debug("InvoiceItem-insert");
        boolean result = false;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "INSERT INTO InvoiceItems (InvoiceNumber, PatientNumber, " +
                            "ServiceDate, BillingCode, Description, HealthCareItemNumber, " +
                            "ItemCount, StockItemNumber, StockItemCount, " +
                            "ItemAmount, TaxAmount, TotalAmount, Practitioner) " +
                            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
            );


            int i = 1;
            ps.setInt(i++, this.invoiceNumber);
            ps.setInt(i++, this.clientNumber);
            ps.setDate(i++, this.serviceDate);
            ps.setString(i++, this.billingCode);
            ps.setString(i++, this.description);
            ps.setString(i++, this.healthCareItemNumber);
            ps.setInt(i++, this.itemCount);
            ps.setInt(i++, this.stockItemNumber);
            ps.setInt(i++, this.stockItemCount);
            ps.setBigDecimal(i++, this.itemAmount);
            ps.setBigDecimal(i++, this.taxAmount);
            ps.setBigDecimal(i++, this.totalAmount);
            ps.setString(i++, this.practitioner);

            ps.executeUpdate();
            ps.close();
            // Read back the identity generated for the new row
            Statement st = DBConnection.getConnection().createStatement();
            ResultSet rs = st.executeQuery(
                    "SELECT IDENTITY_VAL_LOCAL() AS ID " +
                            "FROM InvoiceItems "
            );
            // Only the first row is read, which is enough to obtain the identity value.
            rs.next();
            this.itemNumber = rs.getInt("ID");
            rs.close();
            st.close();
            result = true;
        }catch(SQLException e){
            Log.debug("InvoiceItem-insert..Invoice Number ='"+this.invoiceNumber+"' \nexception inserting new invoice item ="+e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the row keyed by itemNumber. As with update, true only means no SQLException, even
     * when nothing matched.
     */
    public boolean delete(){
        Log.debug("InvoiceItem-delete");
        boolean result = false;
        try {
            Statement st = DBConnection.getConnection().createStatement();
            st.executeUpdate(
                    "DELETE from InvoiceItems " +
                    "WHERE ItemNumber = " + this.itemNumber
            );
            st.close();
            result = true;
        }catch (SQLException e){
            Log.debug("InvoiceItem-delete..error deleting Invoice Item number '"+this.itemNumber+"', Invoice Number '"+this.invoiceNumber+"' Patient Number '"+this.clientNumber+"'\nexception ="+e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every line of one invoice at once. The affected-row count is logged, and the result
     * is true even when it is 0.
     */
    public static boolean deleteAll(int invoiceNumber){
        Log.debug("InvoiceItem-deleteAll");
        boolean result = false;
        try {
            Statement st = DBConnection.getConnection().createStatement();
            int rc = st.executeUpdate(
                    "DELETE from InvoiceItems " +
                            "WHERE InvoiceNumber = " + invoiceNumber
            );
            st.close();
            Log.debug("InvoiceItem-deleteAll..InvoiceItems deleted =" + rc + "'");
            result = true;
        }catch (SQLException e){
            Log.debug("InvoiceItem-deleteAll..error deleting Invoice Items for Invoice Number '"+invoiceNumber+"'\nexception ="+e);
            e.printStackTrace();
        }
        return result;
    }


}
