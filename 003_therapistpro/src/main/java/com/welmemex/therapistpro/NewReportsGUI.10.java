package com.welmemex.therapistpro;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import javax.swing.JButton;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class NewReportsGUI extends JFrame{

  private JButton createButton;
  /**
   * While true, item events from the report, sub-total and record selectors are ignored, so
   * refilling those selectors does not trigger processing.
   */
  private boolean loadingSelectors = false;


  /**
   * Both SELECTED and DESELECTED events reach processReportSelector.
   */
  private void reportSelectorItemStateChanged(ItemEvent evt){
    if (!loadingSelectors)
      processReportSelector(evt);
  }

  /**
   * Every event, including DESELECTED, is passed on, even while loadingSelectors is set.
   */
  private void reportTypeSelectorItemStateChanged(ItemEvent evt){
    processReportTypeComboBoxSelection(evt);
  }


  private void clientMonthSelectorItemStateChanged(ItemEvent evt){
    processClientReportMonthsComboBoxSelection(evt);
  }

  private void invoiceDateRangeSelectorItemStateChanged(ItemEvent evt){
    // A combo box fires a DESELECTED event for the old item and a SELECTED event for the new one,
    // so skipping DESELECTED runs selectReport once per change. This handler does not check
    // loadingSelectors.
    if (evt.getStateChange() != ItemEvent.DESELECTED){
      selectReport();
    }
  }

  private void invoiceSubTotalSelectorItemStateChanged(ItemEvent evt){
    if (!loadingSelectors && evt.getStateChange() != ItemEvent.DESELECTED){
    }
  }

  private void recordSelectorItemStateChanged(ItemEvent evt){
    if (!loadingSelectors && evt.getStateChange() != ItemEvent.DESELECTED){
    }
  }


  /**
   * Any label other than "Create", with case ignored, sends the e-mail instead. The label text and
   * this check must stay in step.
   */
  private void createButtonActionPerformed(ActionEvent evt){

    // The same button either creates the report or e-mails it, depending on its label
    if (createButton.getText().equalsIgnoreCase("Create"))
      showReport();
    else
      createEmail();

  }


  private void clientButtonActionPerformed(ActionEvent evt){
    TherapistPro4.getInstance().requestFocus();
  }

  private void appointmentsButtonActionPerformed(ActionEvent evt){
    AppointmentSystemGUI.getInstance();
  }

  private void herbsButtonActionPerformed(ActionEvent evt){
    HerbsGUI.Herbs();
  }

  private void stockButtonActionPerformed(ActionEvent evt){
    StockGUI.StockGUI();
  }

  private void prescriptionsButtonActionPerformed(ActionEvent evt){
    PrescriptionsGUI.PrescriptionsGUI();
  }

  private void conditionsButtonActionPerformed(ActionEvent evt){
    ConditionGUI.ConditionGUI();
  }

  private void invoicingButtonActionPerformed(ActionEvent evt){
    InvoicingGUI.InvoicingGUI();
  }

  private void reportsButtonActionPerformed(ActionEvent evt){
    NewReportsGUI.Reports();
  }

  private void adminButtonActionPerformed(ActionEvent evt){
    AdministrationGUI.Administration();
  }

  private void printButtonActionPerformed(ActionEvent evt){
    processPrintButton();
  }

  private void helpButtonActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.Help();
  }

  private void exitMIActionPerformed(ActionEvent evt){
    NewReportsGUI.exitGUI();
  }

  private void viewMIActionPerformed(ActionEvent evt){
    processViewButton();
  }

  private void cancelMIActionPerformed(ActionEvent evt){
    processCancelButton();
  }

  /**
   * The Print menu item and the Print button share processPrintButton.
   */
  private void printMIActionPerformed(ActionEvent evt){
    processPrintButton();
  }

  private void clientCareMIActionPerformed(ActionEvent evt){
    TherapistPro4.getInstance().requestFocus();
  }

  private void apptMIActionPerformed(ActionEvent evt){
    AppointmentSystemGUI.getInstance();
  }

  private void herbsMIActionPerformed(ActionEvent evt){
    HerbsGUI.Herbs();
  }

  private void stockMIActionPerformed(ActionEvent evt){
    StockGUI.StockGUI();
  }

  private void prescriptionsMIActionPerformed(ActionEvent evt){
    PrescriptionsGUI.PrescriptionsGUI();
  }

  private void conditionsMIActionPerformed(ActionEvent evt){
    ConditionGUI.ConditionGUI();
  }

  private void invoicingMIActionPerformed(ActionEvent evt){
    InvoicingGUI.InvoicingGUI();
  }

  private void reportsMIActionPerformed(ActionEvent evt){

  }

  private void adminMIActionPerformed(ActionEvent evt){
    AdministrationGUI.Administration();
  }

  private void helpMenuItemActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.Help();
  }

  private void userGuideMenuItemActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.UserGuide();
  }

  private void aboutHelpMenuItemActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.About();
  }

  private void reportTypeSelectorActionPerformed(ActionEvent evt){

  }

  private void invoiceDateRangeSelectorActionPerformed(ActionEvent evt){

  }

}
