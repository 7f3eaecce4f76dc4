/*
 * Collects two inputs for routing messages: a spreadsheet path chosen through a file field and a
 * class prefix typed into a text box. launch stores the caller's input as the default prefix, then
 * the inherited launch builds the contents, which seed the prefix box from it. Both controls
 * report each edit to this dialog, which re-checks both values, refreshes the result fields and
 * enables OK only when both are usable. On close the caller gets the path and prefix as a String
 * array.
 */
package de.vw.exam.client.busmapping.shortnames.dialog;

import de.vw.exam.client.common.ui.controls.FileFieldEditor;
import de.vw.exam.client.common.ui.dialog.EditDialog;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that allows the selection of a kMatrix file for the routeBusMappingType
 * stereotype.
 */
public class RouteMessagesDialog extends EditDialog implements ModifyListener {

    private FileFieldEditor fileEditor;

    private Text prefixText;

    /**
     * Path from the last check that found an existing file, otherwise null.
     */
    private String result;

    /**
     * Trimmed prefix from the last check; it stays null until a field is first edited.
     */
    private String resultPrefix;

    /**
     * Taken from the launch input by a cast, so that input must be a String or null; null makes
     * the seeded text "null_".
     */
    private String defaultPrefix;

    /**
     * Constructor.
     * 
     * @param parentShell
     *            the parent shell
     */
    public RouteMessagesDialog(final Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK starts disabled because no file is chosen yet, and only checkFilePathValid enables it
        // again.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }
    
    @Override
    public Object launch(Object newInputObject) {
        // A non-String input makes this cast throw ClassCastException before the dialog opens.
        defaultPrefix = (String) newInputObject;
        return super.launch(newInputObject);
    }

    /**
     * Enables the OK button only if the selected file exists and a prefix is entered.
     */
    protected void checkFilePathValid() {
        // Runs on every edit of either field, so result and resultPrefix always reflect the latest
        // text.
        String filePath = this.fileEditor.getStringValue();
        boolean isPathValid = false;
        boolean isPrefixValid = false;
        // A blank path such as "   " trims to length 0, so OK is disabled and the stored path
        // cleared.
        if (filePath == null || filePath.trim().length() == 0) {
            getButton(IDialogConstants.OK_ID).setEnabled(false);
            this.result = null;
            isPathValid = false;
        } else if (!(new File(filePath).exists())) {
            getButton(IDialogConstants.OK_ID).setEnabled(false);
            this.result = null;
            isPathValid = false;
        } else {
            isPathValid = true;
            this.result = filePath;
        }

        String prefix = prefixText.getText();
        isPrefixValid = prefix != null && !prefix.trim().isEmpty();
        // Both checks must pass; for example, an existing file with prefix "  " still leaves OK
        // disabled.
        getButton(IDialogConstants.OK_ID).setEnabled(isPathValid && isPrefixValid);
        // The prefix is stored even when it is invalid, so resultPrefix can be an empty string
        // while result is null.
        resultPrefix = prefixText.getText().trim();
    }

    
    @Override 
    public void modifyText(ModifyEvent e) {
        checkFilePathValid();
    }
    
    @Override
    protected void createDialogContents(final Composite dialogAreaComposite) {
        getShell().setText("Route messages");

        final Composite container = new Composite(dialogAreaComposite, SWT.NONE);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        final GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        container.setLayout(layout);

        this.fileEditor = new FileFieldEditor("Select a file", "Select a communaction matrix:", container,
                SWT.OPEN | SWT.SINGLE | SWT.READ_ONLY);

        Label l = new Label(container, SWT.SHADOW_OUT);
        l.setText("Enter a prefix for the mapping classes: ");
        
        prefixText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.MULTI);

        prefixText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Seeds the prefix with the property passed to launch plus an underscore, so launch must
        // set defaultPrefix before the contents are built.
        prefixText.setText(defaultPrefix + "_");

        // This filter applies only to the browse dialog; checkFilePathValid does not test the
        // extension.
        this.fileEditor.setFilterExtensions(new String[] { "*.xls", "*.xlsx" });

        // Listeners are added after the prefix is seeded, so setting the initial text runs no
        // check and OK stays disabled until a field changes.
        prefixText.addModifyListener(this);
        this.fileEditor.getTextControl(container).addModifyListener(this);

       RCPTools.setExamHelp(dialogAreaComposite, "de.exam.help.ShortNameConcept");
    }

    @Override
    public boolean isHelpAvailable() {
        return true;
    }

    @Override
    protected void loadIndividualSettings() {
    }

    @Override
    protected Object returnObjectAfterClose() {
        // Index 0 is the file path and index 1 the prefix; callers depend on this order.
        return new String[] {this.result, this.resultPrefix};
    }

    @Override
    protected void saveIndividualSettings() {
    }
}
