/*
 * Saves the values entered in a document input form as drafts and later puts them back into the
 * form's widgets. All drafts live in one Java-serialized ArrayList in a private app file, so every
 * lookup reloads the whole list and every save or removal rewrites it in full. Saving walks each
 * InputDocumentValue, turns its widget state into a string with getPropertyValue and stores it
 * under the property code. Restoring finds a draft by draft id or by folder document id and hands
 * each item to setPropertyValue, which finds the widget with the same code and converts the string
 * back. Save and remove hold this instance's lock while they read, change and write the list.
 */
package nl.wellenix.android.map.xldocuments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.XlSupport.Generic.XlConversion;
import nl.wellenix.android.R;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;

public class XlDocumentDraftManager {

	/**
	 * Every draft of every form is stored together in this one file in the app's private files
	 * directory.
	 */
	private final String FILENAME_DRAFTS = "XLW-DOCUMENT-DRAFTS";
	
	/**
	 * Used to open, test and locate the drafts file, and passed on to XlDocumentObjectManager when
	 * a search-item field is restored.
	 */
	private Context _context;
	
	/**
	 * Only passed on to XlDocumentObjectManager; the drafts file name does not include it, so
	 * drafts are not kept apart per organisation.
	 */
	private String _organisationCode; 
	
	private MapLibraryService _mapLibraryService;
	
	public XlDocumentDraftManager(Context context, MapLibraryService mapLibraryService, String organisationCode) {
		_context = context;
		_mapLibraryService = mapLibraryService;
		_organisationCode = organisationCode;
	}
	
	/**
	 * Returns an empty list when the file does not exist or its stored data cannot be read.
	 * Otherwise it returns the list read from the file.
	 */
	public ArrayList<XlDocumentDraft> getDocumentDraftList() {
		// The cast is unchecked, so whatever object the file holds is returned as this list type
		// without being inspected.
		ArrayList<XlDocumentDraft> result = new ArrayList<XlDocumentDraft>();
		if (this.fileExist(FILENAME_DRAFTS))
		{
			result = (ArrayList<XlDocumentDraft>)this.readFromFile(FILENAME_DRAFTS);
			if (result == null) {
				result = new ArrayList<XlDocumentDraft>();
			}
		}
		return result;
	}
	
	/**
	 * Creates or replaces one draft and writes the whole list back. A non-empty draftId that
	 * matches a stored draft reuses that draft, the last match if several share the id; its items
	 * are cleared, but its folder document id, create date, folder id and form name are kept
	 * rather than replaced by the arguments. An empty draftId, or one not found, adds a new draft
	 * built from the arguments. draftId must not be null, because isEmpty is called on it.
	 */
	public void saveDocumentAsDraft(String folderDocumentId, Date createDate, String folderId, String formName, ConcurrentHashMap<String, InputDocumentValue> inputFormValues, String draftId) {
		// The lock makes the read, change and rewrite one step for callers sharing this instance,
		// so one save or removal cannot overwrite the list another has just written.
		synchronized (this) {
			 ArrayList<XlDocumentDraft> documentDraftList = getDocumentDraftList();
			  
			 XlDocumentDraft draft = null; 
			 // If a draftId was present, check if draft exist and update data.
			 if (!draftId.isEmpty()) {		  
				 for (XlDocumentDraft element : documentDraftList) {  
					 if (element.getDraftId().equals(draftId))
					 {
						 draft = element;
					 }
				 }
				 if (draft != null) {
				    // Items are cleared rather than merged, so a field missing from
				    // inputFormValues this time is dropped from the draft.
				    draft.getDocumentDraftItems().clear();
				 }
			 }
			 // If no draftId present or draft not in list, generate new draft object
			 if (draft == null) {
				 draft = new XlDocumentDraft(folderDocumentId, createDate, folderId, formName);
				 documentDraftList.add(draft);
			 }
			 
			 // Loop all input form elements
			 for (InputDocumentValue inputFormValue : inputFormValues.values()) {
				// Entries without a property and those whose code is "insert" are not stored;
				// setPropertyValue applies the same filter when restoring.
				if (inputFormValue.getDocumentProperty() != null && !inputFormValue.getDocumentProperty().getdocumentPropertyCode().equals("insert")) {
					// Each item keeps the property type, the code used to find the widget on
					// restore, and the widget state as a string; an empty widget gives an item
					// with an empty string, not a missing item.
					XlDocumentDraftItem toAdd = new XlDocumentDraftItem(inputFormValue.getDocumentProperty().getDocumentPropertyType(), inputFormValue.getDocumentProperty().getdocumentPropertyCode(), getPropertyValue(inputFormValue));
				    draft.getDocumentDraftItems().add(toAdd);
				}
			 }
			 // The file is rewritten even when the draft already existed; a write failure is only
			 // logged, so the caller is not told.
			 writeToFile(FILENAME_DRAFTS, documentDraftList);
	    }		
	}
	
	/**
	 * Fills the form from the draft with this id; an unknown id leaves the form untouched. Each
	 * stored item causes a full pass over inputFormValues inside setPropertyValue.
	 */
	public void restoreInputFormFromDraftId(ConcurrentHashMap<String, InputDocumentValue> inputFormValues, String draftId) {
		
		XlDocumentDraft result = getDocumentDraftByDraftId(draftId);
		
		if (result != null) {
			// Loop draft data
			for (XlDocumentDraftItem draftItem : result.getDocumentDraftItems()) {
				setPropertyValue(draftItem, inputFormValues);
			}
		}
		
	}
	
	/**
	 * Works like restoreInputFormFromDraftId, but uses the first stored draft whose folder
	 * document id equals the argument.
	 */
	public void restoreInputFormFromFolderDocumentId(ConcurrentHashMap<String, InputDocumentValue> inputFormValues, String folderDocumentId) {
		
		XlDocumentDraft result = getDocumentDraftByFolderDocumentId(folderDocumentId);
		
		if (result != null) {
			// Loop draft data
			for (XlDocumentDraftItem draftItem : result.getDocumentDraftItems()) {
				setPropertyValue(draftItem, inputFormValues);
			}
		}
		
	}
	
	/**
	 * Rereads the file on every call and returns the first draft with a matching id, or null.
	 * saveDocumentAsDraft updates the last match instead, which only matters if ids repeat.
	 */
	public XlDocumentDraft getDocumentDraftByDraftId(String draftId) {
		ArrayList<XlDocumentDraft> drafts = getDocumentDraftList();
		for (XlDocumentDraft currentDraft : drafts) {
			if (currentDraft.getDraftId().equals(draftId)) {
			 return 	currentDraft;
			}
		}
		return null;
	}
	
	/**
	 * Rereads the file and returns the first draft for this folder document. Several drafts can
	 * share one folder document id, because saving matches only on draft id.
	 */
	public XlDocumentDraft getDocumentDraftByFolderDocumentId(String folderDocumentId) {
		ArrayList<XlDocumentDraft> drafts = getDocumentDraftList();
		for (XlDocumentDraft currentDraft : drafts) {
			if (currentDraft.getFolderDocumentId().equals(folderDocumentId)) {
			 return 	currentDraft;
			}
		}
		return null;
	}
	
	/**
	 * Removes every draft with this id, not just the first, then rewrites the file even when
	 * nothing matched.
	 */
	public void removeDocumentDraft(String draftId) {
		synchronized (this) {
			ArrayList<XlDocumentDraft> documentDraftList = getDocumentDraftList();
			  // An Iterator lets items be removed while walking the list without a
			  // ConcurrentModificationException.
			  Iterator<XlDocumentDraft> it = documentDraftList.iterator( );
			  
			  while (it.hasNext( )){
			    XlDocumentDraft draft = it.next( );
			    if (draft.getDraftId().equals(draftId)) {
			      it.remove( );
			    }
			  }
			 writeToFile(FILENAME_DRAFTS, documentDraftList);
	    }	
	}
	
	/**
	 * Writes the object with Java serialization and replaces any earlier file content, since
	 * MODE_PRIVATE does not append. Every object reachable from it must be Serializable, or
	 * writeObject throws and the failure is only logged.
	 */
	private void writeToFile(String fileName, Object toSerialize){
	    FileOutputStream fos = null;
	    try {
	        fos = _context.openFileOutput(fileName, Context.MODE_PRIVATE);
	        ObjectOutputStream os = new ObjectOutputStream(fos);
	        os.writeObject(toSerialize);
	        // Closing the object stream flushes its buffer and also closes fos; the finally block
	        // covers the case where an exception came first.
	        os.close();
	    } catch (FileNotFoundException fnf){
	    	Log.w("XlError", "Error: File Not Found " + fileName);
	    } catch (IOException ioe){
	    	Log.w("XlError", "Error: IOException " + fileName);
	    } catch (Exception ex) {
	    	Log.w("XlError", ex.getMessage());
	    } finally {
	        if (fos != null) {
	            try { fos.close(); } catch (IOException e) { }
	        }
	    }
	}
	
	/**
	 * Returns null when the file is missing, corrupt or unreadable. A missing file or corrupt
	 * stream is silent; the other failures are logged.
	 */
	private Object readFromFile(String fileName) {
	    Object result = null;
	    FileInputStream fis = null;
	    try {
	        fis = _context.openFileInput(fileName);
	        ObjectInputStream is = new ObjectInputStream(fis);
	        // The whole stored list is rebuilt at once. A class change that breaks serialization
	        // compatibility raises an IOException subtype, so the drafts then read as an empty
	        // list.
	        result = is.readObject();
	        is.close();
	    } catch (FileNotFoundException fnf){
	    } catch (StreamCorruptedException sce){
	    } catch (IOException ioe){
	    	Log.w("XlError", "Error: IOException " + fileName);
	    } catch (Exception ex) {
	    	Log.w("XlError", "Error: " + fileName, ex);
	    } finally {
	        if (fis != null) {
	            try { fis.close(); } catch (IOException e) { }
	        }
	    }
	    return result; 
	}
	
	private void deleteFile(String fileName) {
		if (this.fileExist(fileName)) {
			// getFileStreamPath points at the same file openFileOutput writes, so called with
			// FILENAME_DRAFTS this drops every stored draft.
			File file = _context.getFileStreamPath(fileName);
		    file.delete();
		}
	}
	
	private boolean fileExist(String fileName) {
		// Resolves the name inside the app's private files directory, where openFileInput and
		// openFileOutput also work.
		File file = _context.getFileStreamPath(fileName);
		return file.exists();
	}
	
	/**
	 * Turns one widget's current state into the string kept in a draft item. The widget class
	 * expected depends on the property type, and a type with no case here yields an empty string.
	 */
	private String getPropertyValue(InputDocumentValue inputDocumentValue) {
		// Return string value.
		String  result = "";
		
		switch (inputDocumentValue.getDocumentProperty().getDocumentPropertyType()) {
			case STRING:
			case TEXT:
			case INTEGER:
			case FLOAT:
					// A text-like type backed by anything other than an EditText is saved as an
					// empty string.
					if (inputDocumentValue.getInputItem() instanceof EditText)
					{
						EditText editText = (EditText)inputDocumentValue.getInputItem();
						if (!editText.getText().toString().isEmpty()) {
							result = editText.getText().toString();
						}
					}
				break;
			case DATE: 
			case TIME:
			case DATETIME:
				TextView textView = (TextView)inputDocumentValue.getInputItem();
				DateFormat dateFormat;
				if (inputDocumentValue.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.DATE)) {
					// The pattern must match the one setPropertyValue formats with, because the
					// shown text is parsed back here; SimpleDateFormat uses the default locale for
					// month names.
					dateFormat = new SimpleDateFormat("dd MMMM yyyy");
				} else {
					if (inputDocumentValue.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.TIME)) {
						dateFormat = new SimpleDateFormat("HH:mm");						
					} else {
						dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm");
					}
					
				}
	            try {
					// For example, TIME text "14:30" is parsed into a Date and stored as its
					// millisecond count written as a decimal string. Empty text makes parse throw
					// ParseException, which is caught, so the result stays empty.
					Date convertedCurrentDate = dateFormat.parse(textView.getText().toString());
					if (!textView.getText().toString().isEmpty()) {
						result = String.valueOf(convertedCurrentDate.getTime());
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case BOOL:	
				CheckBox checkox = (CheckBox)inputDocumentValue.getInputItem();
				// Stored as "true" or "false", which Boolean.parseBoolean reads back on restore.
				result = String.valueOf(checkox.isChecked());
				break;
			case  MULTIPLESELECT:
					// The input item is either a TextView whose default tag holds the chosen value
					// string, or a list of CheckBoxes.
					if (inputDocumentValue.getInputItem() instanceof TextView)
					{
						TextView autoCompleteTextView = (TextView)inputDocumentValue.getInputItem();
						if (autoCompleteTextView.getTag() != null)
						{
							result = (String)autoCompleteTextView.getTag();
						}
					} else {
						String myValues = "";
						ArrayList<CheckBox> check = (ArrayList<CheckBox>)inputDocumentValue.getInputItem();
						for (CheckBox currentCheck : check) {
							if (currentCheck.isChecked()) {
								// Checked boxes add their view ids. With ids 3 and 7 checked this
								// builds "3,7," and the trailing comma is cut to give "3,7"; with
								// none checked the result stays empty.
								myValues += currentCheck.getId() + ",";
							}
						}
						if (myValues.length() > 0) {
							result = myValues.substring(0, myValues.length() - 1);
						}
					}
				break;
			case RANGE:
				SeekBar seekBar = (SeekBar)inputDocumentValue.getInputItem();
				// The progress integer as text, such as "42", which Integer.parseInt reads back on
				// restore.
				result = String.valueOf(seekBar.getProgress());
				break;
			case IMAGE:  
				ByteArrayOutputStream myByteArrayOutputStream = null;
				if (inputDocumentValue.getInputItem() instanceof XlDrawingView)
				{
					// Any failure while compressing leaves result empty, so the item is saved with
					// an empty value.
					try {
						XlDrawingView drawingView = (XlDrawingView)inputDocumentValue.getInputItem();
				        myByteArrayOutputStream = new ByteArrayOutputStream();
				        // PNG is lossless, so the quality argument has no effect; the bytes are
				        // then hex-encoded into a string by XlConversion.
				        drawingView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, myByteArrayOutputStream);
				        myByteArrayOutputStream.flush();
				        result = XlConversion.byteArrayToHex(myByteArrayOutputStream.toByteArray());
				        
				    } catch (Exception ex) {
				    } finally {
				        try { 
				        	if (myByteArrayOutputStream != null) {myByteArrayOutputStream.close(); };
				        } catch (Exception ex) {
				        }
				    }
				} else if (inputDocumentValue.getInputItem() instanceof ImageView)
				{
					try {
						ImageView imageView = (ImageView)inputDocumentValue.getInputItem();
						myByteArrayOutputStream = new ByteArrayOutputStream();
						// This only works when the view shows a BitmapDrawable. Another drawable
						// type, or no drawable, throws inside the try and leaves result empty.
						BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
						Bitmap bmp = drawable.getBitmap();					
						
						// JPEG at quality 80 is lossy, so the image restored later can differ
						// slightly from the one shown now.
						bmp.compress(Bitmap.CompressFormat.JPEG, 80, myByteArrayOutputStream);
						
						result = XlConversion.byteArrayToHex(myByteArrayOutputStream.toByteArray());
						
					} catch (Exception ex) {
				    } finally {
				        try { 
				        	if (myByteArrayOutputStream != null) {
				        		myByteArrayOutputStream.flush();
					        	myByteArrayOutputStream.close(); };
				        } catch (Exception ex) {
				        }
				    }
				}
				break;
		}
		return result;
	}
	
	/**
	 * Writes one stored item back into each form widget whose property code equals the item's
	 * code, skipping entries with no property or with the code "insert". Each widget is handled in
	 * its own try, so a bad value or an unexpected widget class leaves that widget as it was and
	 * the loop goes on.
	 */
	private void setPropertyValue(XlDocumentDraftItem draftItem, ConcurrentHashMap<String, InputDocumentValue> inputFormValues) {
		for (InputDocumentValue inputFormValue : inputFormValues.values()) {
			if (inputFormValue.getDocumentProperty() != null && !inputFormValue.getDocumentProperty().getdocumentPropertyCode().equals("insert") && inputFormValue.getDocumentProperty().getdocumentPropertyCode().equals(draftItem.getDocumentPropertyCode())) {
				try {
					TextView textView;
					switch (inputFormValue.getDocumentProperty().getDocumentPropertyType()) {
						case STRING:
						case TEXT:
						case INTEGER:
						case FLOAT:
							textView = ((EditText)inputFormValue.getInputItem());
							textView.setText(draftItem.getDocumentPropertyValue());
							break;
						case DATETIME:
						case DATE:
						case TIME:
				            // The value is the millisecond count saved by getPropertyValue; an
				            // empty value makes parseLong throw, so the widget keeps its text.
				            Date convertedCurrentDate = new Date(Long.parseLong(draftItem.getDocumentPropertyValue()));
				            DateFormat dateFormat;
							if (inputFormValue.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.DATE)) {
								dateFormat = new SimpleDateFormat("dd MMMM yyyy");
							} else {
								if (inputFormValue.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.TIME)) {
									dateFormat = new SimpleDateFormat("HH:mm");						
								} else {
									dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm");
								}
							}
							textView = (TextView)inputFormValue.getInputItem();
				            // Formats with the same pattern getPropertyValue parses with, so the
				            // text can be saved again unchanged.
				            textView.setText(dateFormat.format(convertedCurrentDate));
				            break;
						case BOOL:
							CheckBox checkBox = ((CheckBox)inputFormValue.getInputItem());
							checkBox.setChecked(Boolean.parseBoolean(draftItem.getDocumentPropertyValue()));	      
							break;
						case RANGE:					
							SeekBar seekBar = ((SeekBar)inputFormValue.getInputItem());
							// An empty stored value makes parseInt throw, and the bar keeps its
							// current progress.
							seekBar.setProgress(Integer.parseInt(draftItem.getDocumentPropertyValue()));
							break;
						case MULTIPLESELECT:	
							if (inputFormValue.getInputItem() instanceof TextView)
							{
								// A new manager is built for each restored field to look up the
								// label that belongs to the stored value.
								XlDocumentObjectManager xlDocumentObjectManager = new XlDocumentObjectManager(_context, _mapLibraryService, _organisationCode);
								TextView autoCompleteTextView = (TextView)inputFormValue.getInputItem();
								// The value goes into the view's default tag, where
								// getPropertyValue reads it on the next save; the tag keyed by
								// R.id.input_rulecode is a separate slot and stays intact.
								autoCompleteTextView.setTag(draftItem.getDocumentPropertyValue());
								TextView txtToPopulate = ((TextView)inputFormValue.getInputItem());
								txtToPopulate.setTag(draftItem.getDocumentPropertyValue());
								
								// The shown label comes from this callback. An empty label leaves
								// the current text, while the tag already holds the value either
								// way.
								xlDocumentObjectManager.readSearchItemsByRule(draftItem.getDocumentPropertyValue() , (String) txtToPopulate.getTag(R.id.input_rulecode), new XlDocumentObjectManager.FolderDocumentControlReadSearchItemListener() {										
									@Override
							        public void onSearchItemRead(String searchItemCode, String searchItemLabel) {
										if (!searchItemLabel.isEmpty())
										{
											txtToPopulate.setText(searchItemLabel);
										}
									}
								});
							} else {
								String[] values;
	
								ArrayList<CheckBox> checkBoxList = ((ArrayList<CheckBox>)inputFormValue.getInputItem());
								// For example, a stored "3,7" splits into "3" and "7", and the
								// boxes with ids 3 and 7 are checked; the id loop never unchecks
								// any box.
								values = draftItem.getDocumentPropertyValue().split(",");
								for (CheckBox currentCheckBox : checkBoxList) {
									// A box tagged "fake" gets the whole value array as its new
									// tag and has its checked state flipped, which the inline note
									// says refreshes the UI.
									if (currentCheckBox.getTag() != null && currentCheckBox.getTag().toString().equals("fake")) {
										currentCheckBox.setTag(values);
										// Change state to correctly refresh UI
										currentCheckBox.setChecked(!currentCheckBox.isChecked());
									}
									for (String currentValue : values) {
										if (currentValue.equals(String.valueOf(currentCheckBox.getId()))) {										
											currentCheckBox.setChecked(true);
										}
									}
								}
							}
							break;
						case IMAGE:							
							// Hex string to bytes to Bitmap; BitmapFactory returns null for bytes
							// it cannot decode, and that null is passed on to the view.
							byte[] bytes = XlConversion.hexToByteArray(draftItem.getDocumentPropertyValue());
							Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
							
							// A drawing view is checked for first; any other item is cast to
							// ImageView.
							if (inputFormValue.getInputItem() instanceof XlDrawingView)
							{
								XlDrawingView drawingView = ((XlDrawingView)inputFormValue.getInputItem());
								drawingView.setBitmap(bitmap);
							} else {
								ImageView imageView = ((ImageView)inputFormValue.getInputItem());
								imageView.setImageBitmap(bitmap);
							}
							break;
					}
				} catch  (Exception myex) {
					
				}
			}
		}
	}
}
