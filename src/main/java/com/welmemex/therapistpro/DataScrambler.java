package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Scrambles the personal details of all clients in the database.
 */
public class DataScrambler
{
  private ClientList clientList;
  private String[] surnameList;
  private String[] street1List;
  private String[] street1PostalList;

  /**
   * Scramble the details of every client and save them
   */
  public DataScrambler()
  {
    // setupLists fills clientList and one shuffled array per field, each with rowCount entries.
    // The loop below reads that same clientList, so index i lines up with the arrays.
    setupLists();

    new ClientList();

    int rowCount = clientList.getRowCount();
    clientList.rewind();


    // j and k walk the shuffled street arrays separately from i and skip blank entries, so only
    // clients who had a street get one.
    for (int j = 0, k = 0, i = 0; i < rowCount; i++)
    {
      Client client = new Client(clientList.getNext());
      String oldName = client.getName();
      String oldAddress = client.getAddress();
      // Surnames come from the shuffled list, so each surname stays in the data but moves to
      // another client.
      client.setSurname(surnameList[i]);

      // Streets of two characters or fewer are blanked rather than replaced.
      if (client.getStreet1().length() > 2)
      {
        //Find a street name that has some content
        while (street1List[j].isEmpty())
        {
          if (++j > rowCount)
            j = 0;
        }
        client.setStreet1(street1List[j]);
        if (++j > rowCount)
          j = 0;
      }
      else
        client.setStreet1("");

      if (client.getStreet2().length() <= 2)
        client.setStreet2("");

      // A state needs at least two characters; states that are kept are upper-cased.
      if (client.getState().length() < 2)
        client.setState("");
      else
        client.setState(client.getState().toUpperCase());

      if (client.getCity().length() <= 2)
        client.setCity("");

      // Postcodes shorter than four characters are blanked.
      if (client.getPostcode().length() < 4)
        client.setPostcode("");

      //Second Address
      if (client.getStreet1Postal().length() > 2)
      {
        //Find a street name that has some content
        while (street1PostalList[k].isEmpty())
        {
          if (++k > rowCount)
            k = 0;
        }
        client.setStreet1Postal(street1PostalList[k]);
        if (++k > rowCount)
          k = 0;
      }
      else
        client.setStreet1Postal("");

      if (client.getStreet2Postal().length() <= 2)
        client.setStreet2Postal("");

      if (client.getStatePostal().length() < 2)
        client.setStatePostal("");
      else
        client.setStatePostal(client.getStatePostal().toUpperCase());

      if (client.getCityPostal().length() <= 2)
        client.setCityPostal("");

      if (client.getPostcodePostal().length() < 4)
        client.setPostcodePostal("");

      // Title-casing runs after the replacements, so borrowed street names are cased the same way.
      client.setFirstName(toTitleCase(client.getFirstName()));
      client.setSurname(toTitleCase(client.getSurname()));
      client.setStreet1(toTitleCase(client.getStreet1()));
      client.setStreet2(toTitleCase(client.getStreet2()));
      client.setCity(toTitleCase(client.getCity()));
      //Second address
      client.setStreet1Postal(toTitleCase(client.getStreet1Postal()));
      client.setStreet2Postal(toTitleCase(client.getStreet2Postal()));
      client.setCityPostal(toTitleCase(client.getCityPostal()));

      client.setHomePhone(jumblePhone(client.getHomePhone()));
      client.setWorkPhone(jumblePhone(client.getWorkPhone()));
      client.setMobilePhone(jumblePhone(client.getMobilePhone()));
      client.setNextKinPhone(jumblePhone(client.getNextKinPhone()));
      client.setDoctorPhone(jumblePhone(client.getDoctorPhone()));
      
      client.setEmailAddress(jumbleEmail(client.getEmailAddress()));

      Log.debug("Data Scrambler Name=" + oldName + ",new name=" + client.getName());
      Log.debug("               Address=" + oldAddress + ",new address=" + client.getAddress());


    // Each client is saved as soon as it is scrambled.
    client.update();
    }
  }

  /**
   * Convert a string to Title case
   *
   * @param str String
   * @return String in title case
   */
  public static String toTitleCase(String str)
  {
    // "o'brien-smith" becomes "O'Brien-Smith" and "MARY ANN" becomes "Mary Ann". The letter after
    // a space, apostrophe, hyphen or slash is capitalised. str must not be null.
    final String DELIMITERS = " '-/";

    StringBuilder sb = new StringBuilder();
    boolean capNext = true;

    for (char ch : str.toCharArray())
    {
      ch = (capNext)
        ? Character.toUpperCase(ch)
        : Character.toLowerCase(ch);
      sb.append(ch);
      capNext = (DELIMITERS.indexOf((int) ch) >= 0);
    }
    return sb.toString();
  }

  /**
   * Initialize the lists of surnames and street names
   * We're going to load these from the database and then just shuffle them about
   */
  private void setupLists()
  {
    clientList = new ClientList("", "patientNumber ASC");
    int rowCount = clientList.getRowCount();

    surnameList = new String[rowCount];
    street1List = new String[rowCount];
    street1PostalList = new String[rowCount];

    // Short streets are stored as "", so each array keeps exactly one entry per client and the
    // scrambling loop can skip the blanks.
    for (int i = 0; i < rowCount; i++)
    {
      Client client = new Client(clientList.getNext());
      surnameList[i] = client.getSurname();
      //Just check to see if it exists - we'll try and get an actual name from the array
      if (client.getStreet1().length() > 2)
        street1List[i] = client.getStreet1();
      else
        street1List[i] = "";
      if (client.getStreet1Postal().length() > 2)
        street1PostalList[i] = client.getStreet1Postal();
      else
        street1PostalList[i] = "";
    }
    //Shuffle the lists
    surnameList = shuffleArray(surnameList);
    street1List = shuffleArray(street1List);
    street1PostalList = shuffleArray(street1PostalList);
  }

  /**
   * Return a shuffled copy of the array
   *
   * @param array String[]
   * @return shuffled string[]
   */
  private String[] shuffleArray(String[] array)
  {
    List<String> shuffledList = new ArrayList<>(Arrays.asList(array));
    // Shuffles a copy; the array passed in keeps its order.
    Collections.shuffle(shuffledList);
    return shuffledList.toArray(new String[shuffledList.size()]);
  }

  /**
   * Keep the first two digits, and shuffle the rest
   *
   * @param number String
   * @return String
   */
  private String jumblePhone(String number)
  {
    String newNumber = "";
    String workNumber = "";
    // "0412345678" becomes "04" followed by the digits 12345678 in random order. A null number, or
    // one of two characters or fewer, gives "".
    if (number != null && number.length() > 2)
    {
      newNumber = number.substring(0, 2);
      workNumber = number.substring(2);
      List<String> dataList = new ArrayList<>();
      for (int i = 0; i < workNumber.length(); i++)
      {
        dataList.add(String.valueOf(workNumber.charAt(i)));
      }
      Collections.shuffle(dataList);

      for (String aDataList : dataList)
      {
        newNumber += aDataList;
      }
    }
    return newNumber;
  }

  /**
   * Shuffle the characters before the '@', keeping the domain
   *
   * @param email email
   * @return String
   */
  private String jumbleEmail(String email)
  {
    String newEmail = "";
    String workEmail = "";
    if (email != null)
    {
      // Addresses of three characters or fewer are kept as they are. For "abcd@host" the letters
      // "abcd" are shuffled and "@host" is kept. Any text after a second '@' is dropped.
      if (email.length() > 3)
      {
        String[] splitEmail = email.split("@");
        workEmail = splitEmail[0];

        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < workEmail.length(); i++)
        {
          dataList.add(String.valueOf(workEmail.charAt(i)));
        }
        Collections.shuffle(dataList);

        for (String aDataList : dataList)
        {
          newEmail += aDataList;
        }
        if (splitEmail.length > 1)
          newEmail += "@" + splitEmail[1];
      }
      else
        newEmail = email;
    }
    return newEmail;
  }
}
