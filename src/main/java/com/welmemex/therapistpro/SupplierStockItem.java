/*
 * Holds one supplier stock item's fields and copies them to and from the SupplierStockItems table,
 * keyed by ItemNumber. Fields start from init's defaults, change through setters that trim text,
 * and are loaded by fetch, written by insert or update, and removed by delete. insert takes
 * ItemNumber from the database's generated key, while fetch, update and delete use the current
 * ItemNumber, with zero meaning no item in fetch and delete. obtainRowLock can lock a row inside a
 * transaction on the connection DBConnection returns.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Currency;
import java.util.Locale;

public class SupplierStockItem
{
    /**
     * Zero means no stored item: fetch and delete return without querying, and a failed fetch sets
     * it back to zero.
     */
    private int    ItemNumber;
    private int    SupplierNumber;
    private String Name;
    private String SupplierName;
    private String Manufacturer;
    private String Description;
    private String ProductID;
    private String Type;
    private double PackageSize;
    private String PackageSizeUnit;
    private double Price;
    /**
     * Defaults to the code from Currency.getCurrencyCode, but setCurrency and fetch store whatever
     * string they are given.
     */
    private String CurrencyCode;
    private String SuppliersNotes;
    private String Notes;
    private String Concentration;
    private String Dose;
    private String Warnings;
    private String StorageRequirements;

    public SupplierStockItem()
    {
        // creates and initialises a new supplier stock item
        init();
    }

    /**
     * Runs init before fetch so that any field fetch does not overwrite keeps its default; when no
     * row matches, ItemNumber keeps stockNumber and the other fields stay at their defaults.
     */
    public SupplierStockItem(int stockNumber)
    {
        // fetches stock item and returns the data in an
        // instance of supplier stock item

        init();
        ItemNumber = stockNumber;
        this.fetch();
    }

    /**
     * Resets numbers to zero, strings to empty and the currency to that of the default locale.
     */
    private void init()
    {
        ItemNumber = 0;
        SupplierNumber = 0;
        Name = "";
        SupplierName = "";
        Manufacturer = "";
        Description = "";
        ProductID = "";
        Type = "";
        PackageSize = 0;
        PackageSizeUnit = "";
        Price = 0;

        // Set currency to local currency.

        Locale locale = Locale.getDefault();
        // A currency formatter for the default locale supplies the code, so an en_GB locale gives
        // GBP.
        Currency currency = java.text.NumberFormat.getCurrencyInstance(locale).getCurrency();
        this.CurrencyCode = currency.getCurrencyCode();

        SuppliersNotes = "";
        Notes = "";
        Concentration = "";
        Dose = "";
        Warnings = "";
        StorageRequirements = "";
    }

    public void setItemNumber(int newNumber)
    {
        ItemNumber = newNumber;
    }

    public void setSupplierNumber(int newSupplierNumber)
    {
        SupplierNumber = newSupplierNumber;
    }

    /**
     * Text setters trim their argument, so a null argument throws NullPointerException.
     */
    public void setName(String newName)
    {
        Name = newName.trim();
    }

    public void setSupplierName(String newSupplierName)
    {
        SupplierName = newSupplierName.trim();
    }

    public void setManufacturer(String value)
    {
        Manufacturer = value.trim();
    }

    public void setDescription(String newDescription)
    {
        Description = newDescription.trim();
    }

    public void setProductID(String newProductID)
    {
        ProductID = newProductID.trim();
    }

    public void setType(String newType)
    {
        Type = newType.trim();
    }

    public void setPackageSize(double newPackageSize)
    {
        PackageSize = newPackageSize;
    }

    public void setPackageSizeUnit(String newPackageSizeUnit)
    {
        PackageSizeUnit = newPackageSizeUnit.trim();
    }

    public void setPrice(double newPrice)
    {
        Price = newPrice;
    }

    public void setCurrency(String newCurrency)
    {
        CurrencyCode = newCurrency.trim();
    }

    public void setSuppliersNotes(String newSuppliersNotes)
    {
        SuppliersNotes = newSuppliersNotes.trim();
    }

    public void setNotes(String newNotes)
    {
        Notes = newNotes.trim();
    }

    public void setConcentration(String newConcentration)
    {
        Concentration = newConcentration.trim();
    }

    public void setDose(String newDose)
    {
        Dose = newDose.trim();
    }

    public void setWarnings(String newWarnings)
    {
        Warnings = newWarnings.trim();
    }

    public void setStorageRequirements(String newStorageRequirements)
    {
        StorageRequirements = newStorageRequirements.trim();
    }

    // Getters

    public int getItemNumber()
    {
        return ItemNumber;
    }

    public int getSupplierNumber()
    {
        return SupplierNumber;
    }

    /**
     * Getters trim again on read because fetch stores column values as the database returns them
     * and bypasses the trimming setters.
     */
    public String getName()
    {
        return Name.trim();
    }

    public String getSupplierName()
    {
        return SupplierName.trim();
    }

    public String getManufacturer()
    {
        return Manufacturer.trim();
    }

    public String getDescription()
    {
        return Description.trim();
    }

    public String getProductID()
    {
        return ProductID.trim();
    }

    public String getType()
    {
        return Type.trim();
    }

    public double getPackageSize()
    {
        return PackageSize;
    }

    public String getPackageSizeUnit()
    {
        return PackageSizeUnit.trim();
    }

    public double getPrice()
    {
        return Price;
    }

    public String getCurrency()
    {
        return CurrencyCode.trim();

    }

    public String getSuppliersNotes()
    {
        return SuppliersNotes.trim();
    }

    public String getNotes()
    {
        return Notes.trim();
    }

    public String getConcentration()
    {
        return Concentration.trim();
    }

    public String getDose()
    {
        return Dose.trim();
    }

    public String getWarnings()
    {
        return Warnings.trim();
    }

    public String getStorageRequirements()
    {
        return StorageRequirements.trim();
    }

    public void fetch(int stockNumber)
    {
        // sets the stock item number and then calls fetch that returns
        // the stock item details to this class
        ItemNumber = stockNumber;
        fetch();
    }

    /**
     * It is final, so subclasses cannot change what the constructor runs. It returns early for
     * ItemNumber 0, otherwise selects the row by key and copies every column into the fields. If
     * no row matches, the fields stay unchanged; any exception is logged and ItemNumber becomes 0,
     * so callers can test for a failed load.
     */
    public final void fetch()
    {
        // fetch the details of the stock item specified by ItemNumber
        // into an instance of SupplierStockItem
        if (ItemNumber == 0)
            return;
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT ItemNumber, SupplierNumber, Name, SupplierName, Manufacturer, Description, ProductID, Type, PackageSize, PackageSizeUnit, Price, Currency, SuppliersNotes, Notes, Concentration, Dose, Warnings, StorageRequirements FROM " + "SupplierStockItems  WHERE ItemNumber = ?"))
        {

            ps.setInt(1, ItemNumber);

            // Closing the statement through try-with-resources also closes this result set under
            // JDBC, covering the case where an exception skips the explicit close.
            ResultSet rs = ps.executeQuery();

            if (rs.next())
            {

                ItemNumber = rs.getInt("ItemNumber");

                SupplierNumber = rs.getInt("SupplierNumber");

                Name = rs.getString("Name");

                SupplierName = rs.getString("SupplierName");

                Manufacturer = rs.getString("Manufacturer");

                Description = rs.getString("Description");

                // JDBC matches column labels ignoring case, so ProductId finds the ProductID
                // column.
                ProductID = rs.getString("ProductId");

                Type = rs.getString("Type");

                PackageSize = rs.getDouble("PackageSize");

                PackageSizeUnit = rs.getString("PackageSizeUnit");

                Price = rs.getDouble("Price");

                CurrencyCode = rs.getString("Currency");

                SuppliersNotes = rs.getString("SuppliersNotes");

                Notes = rs.getString("Notes");

                Concentration = rs.getString("Concentration");

                Dose = rs.getString("Dose");

                Warnings = rs.getString("Warnings");

                StorageRequirements = rs.getString("StorageRequirements");
            }

            rs.close();

            ps.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.error("SupplierStockItem-fetch..error =" + e);
            ItemNumber = 0;
        }
    }

    /**
     * Writes every field except ItemNumber, then replaces ItemNumber with the key the database
     * generated; its earlier value, as logged, plays no part in the statement. Failures are logged
     * and rethrown as RuntimeException, whereas fetch and delete only log.
     */
    public void insert()
    {
        // insert the new stock item into the database

        Log.debug("SupplierStockItem-insertStockItem new number =" + this.getItemNumber());

        // The seventeen placeholders match the seventeen listed columns in order; the parentheses
        // around some of them do not change the bound values.
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO SupplierStockItems  ( SupplierNumber, Name, SupplierName," + " Manufacturer, Description, ProductID, Type, PackageSize, PackageSizeUnit, Price, Currency, SuppliersNotes, Notes, Concentration, Dose, Warnings, StorageRequirements) " + "VALUES (?, (?), (?), (?), (?), (?), ?, (?), ?,?, (?), (?), (?), (?), (?), (?), (?) )", Statement.RETURN_GENERATED_KEYS))
        {

            // The binding index runs from 1 to 17 in the column order of the SQL, so a new column
            // must go at the same position in both places.
            int i = 1;

            ps.setInt(i++, SupplierNumber);

            ps.setString(i++, Name);

            ps.setString(i++, SupplierName);

            ps.setString(i++, Manufacturer);

            ps.setString(i++, Description);

            ps.setString(i++, ProductID);

            ps.setString(i++, Type);

            ps.setDouble(i++, PackageSize);

            ps.setString(i++, PackageSizeUnit);

            ps.setDouble(i++, Price);

            ps.setString(i++, CurrencyCode);

            ps.setString(i++, SuppliersNotes);

            ps.setString(i++, Notes);

            ps.setString(i++, Concentration);

            ps.setString(i++, Dose);

            ps.setString(i++, Warnings);

            ps.setString(i++, StorageRequirements);

            ps.executeUpdate();

            // fetch the newly created record number and set ItemNumber
            // equal to it
            ResultSet maxRs = ps.getGeneratedKeys();

            // If the driver returns no key, ItemNumber keeps its earlier value.
            if (maxRs.next())
                ItemNumber = maxRs.getInt(1);

            maxRs.close();

            ps.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.error("SupplierStockItem-insert..error =" + e);
            throw new RuntimeException("SupplierStockItem-insert..error", e);
        }

    }

    /**
     * Overwrites all seventeen data columns of the row keyed by ItemNumber; an ItemNumber that
     * matches no row updates nothing and raises no error. Failures are rethrown as
     * RuntimeException.
     */
    public void update()
    {
        // updates the supplier stock item data
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("UPDATE SupplierStockItems  SET   SupplierNumber = ?, Name = (?)," + " SupplierName = (?), Manufacturer = (?), Description = (?), ProductID = (?), Type = (?), PackageSize = ?," + " PackageSizeUnit = (?), Price = ?, Currency = (?), SuppliersNotes = (?), Notes = (?), Concentration = (?)," + " Dose = (?), Warnings = (?), StorageRequirements = (?) WHERE ItemNumber = ?"))
        {

            int i = 1;

            ps.setInt(i++, SupplierNumber);

            ps.setString(i++, Name);

            ps.setString(i++, SupplierName);

            ps.setString(i++, Manufacturer);

            ps.setString(i++, Description);

            ps.setString(i++, ProductID);

            ps.setString(i++, Type);

            ps.setDouble(i++, PackageSize);

            ps.setString(i++, PackageSizeUnit);

            ps.setDouble(i++, Price);

            ps.setString(i++, CurrencyCode);

            ps.setString(i++, SuppliersNotes);

            ps.setString(i++, Notes);

            ps.setString(i++, Concentration);

            ps.setString(i++, Dose);

            ps.setString(i++, Warnings);

            ps.setString(i++, StorageRequirements);

            // The key is bound last, as parameter 18, to match the WHERE clause at the end of the
            // statement.
            ps.setInt(i++, ItemNumber);

            ps.executeUpdate();

            ps.close();

        }
        catch (Exception e)
        {

            e.printStackTrace();
            Log.error("SupplierStockItem-update..error =" + e);
            throw new RuntimeException("SupplierStockItem-update..error", e);
        }
    }

    /**
     * Removes the stored row but leaves the in-memory fields, including ItemNumber, unchanged.
     */
    public void delete()
    {
        // deletes this supplier stock item
        delete(ItemNumber);
    }

    /**
     * Deletes by key without loading the row; 0 is skipped, and database errors are logged, not
     * thrown.
     */
    public static void delete(int stockNumber)
    {

        if (stockNumber == 0)
            return;

        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE from SupplierStockItems  WHERE ItemNumber = ?"))
        {

            ps.setInt(1, stockNumber);

            ps.executeUpdate();

            ps.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.error("SupplierStockItem-delete..error =" + e);
        }
    }

    /**
     * Select the row with ItemNumber
     *
     * @return true or false depending on whether the row could be locked.
     */
    public static boolean obtainRowLock(int stockNumber)
    {
        boolean rowLocked = false;

        // When Settings reports that locks are not required, the method returns true without
        // touching the database.
        if (Settings.getLocksRqd())
        {
            // FOR UPDATE locks the selected row for the current transaction. Auto-commit is
            // switched off on DBConnection's connection just below, so the lock outlasts this
            // statement and holds until that connection commits or rolls back.
            try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT ItemNumber from SupplierStockItems  WHERE ItemNumber = ?" + "FOR UPDATE"))
            {

                // Turn off auto-commit to allow for database row locking.

                DBConnection.getConnection().setAutoCommit(false);

                ps.setInt(1, stockNumber);

                ResultSet rs = ps.executeQuery();

                // An empty result is only logged and the method still returns true, so true means
                // the statement ran, not that a row was found.
                if (rs.next())
                    Log.debug("SupplierStockItem-obtainRowLock..select for update ok\nItemNumber to lock,itemNumber locked =" + stockNumber + "'" + rs.getInt(1));
                else
                    Log.debug("SupplierStockItem-obtainRowLock..select for update rs empty\nfor itemNumber =" + stockNumber);

                rs.close();

                ps.close();

                rowLocked = true;
            }

            catch (SQLException e)
            {
                // On a SQLException auto-commit is restored and rowLocked stays false; only
                // SQLException is caught here.
                Log.debug("SupplierStockItem-SQLException =" + e);
                try
                {
                    DBConnection.getConnection().setAutoCommit(true);
                }
                catch (SQLException ex)
                {
                    Log.debug("SupplierStockItem-SQLException =" + ex);
                }
            }
        }
        else
            // set rowsLocked to true since rqdLocks are set to off
            rowLocked = true;

        Log.debug("SupplierStockItem-obtainRowLock..locked =" + rowLocked);
        return rowLocked;
    }

}
