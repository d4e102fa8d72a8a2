/*
 * Builds a view that lists device contacts with a phone number, sorted by display name, with a
 * name-prefix search box, and places a call when a row is tapped. getView constructs an instance,
 * which inflates the layout into the static mParentView, reads contacts by merging two
 * content-provider queries on contact id, and binds a ContactListAdapter. Typing in the search
 * field or tapping the search icon filters mTempContactList by case-insensitive name prefix into
 * mSearchList and passes the matches to the adapter's addAll. The click handler looks up the
 * number in mFetchedContactList by position, so that list is what row positions index.
 */
package com.dravilix.multiscreen.contactlist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravilix.multiscreen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListScreen implements AdapterView.OnItemClickListener {


	private RelativeLayout mLayoutEditText;
	private EditText mEditTextSearch ;

	private TextWatcher mSearchTw;
	private ListView mContactsList;
	/**
	 * After reading, mTempContactList is the same list object as mFetchedContactList and holds the
	 * full set that searches scan; mSearchList collects matches for the current search.
	 */
	private List<ContactsData> mFetchedContactList,mTempContactList,mSearchList;
	private ContactListAdapter conAdapter;
	private static final String TAG = "KM";

	private String mSelectName;
	private Uri picUri;
	long mContactId;	
	/**
	 * Static so getView can return it after the constructor runs; each new instance overwrites it.
	 */
	private static View mParentView;
	private Context mContext;

	private ImageView mImageViewSearch;

	private static final String PERSON_NAME;
	private static final String PERSON_PHOTO;
	static{
		PERSON_NAME = Contacts.DISPLAY_NAME;
		// Chosen once when the class loads: PHOTO_URI on API level 11 and above, PHOTO_ID below.
		PERSON_PHOTO =  Build.VERSION.SDK_INT >= 11 ? Contacts.PHOTO_URI: Contacts.PHOTO_ID;
	}

	/**
	 * Order matters: the layout must be inflated before the findViewById calls, and contacts must
	 * be read before setAdapter sorts and binds them.
	 */
	private ContactListScreen(Context context)
	{
		mContext = context;
		setContentView(R.layout.contact_list_layout);
		mContactsList = (ListView) mParentView.findViewById(android.R.id.list);
		mEditTextSearch = (EditText) mParentView.findViewById(R.id.editTextSearch);
		mImageViewSearch = (ImageView) mParentView.findViewById(R.id.imageViewSearch);

		mFetchedContactList = new ArrayList<ContactsData>();
		mTempContactList = new ArrayList<ContactsData>();
		mSearchList =  new ArrayList<ContactsData>();

		readAllContacts();
		setAdapter();


		mEditTextSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Reads the whole field text rather than the change arguments, so every edit
				// reruns the full search.
				String search = mEditTextSearch.getText().toString();				
				searchContacts(search);

			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void afterTextChanged(Editable s) { }
		});
		mImageViewSearch.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				String search = mEditTextSearch.getText().toString();				
				// Searches only on non-empty text; with an empty field a tap does nothing.
				if(mEditTextSearch != null && !search.equals(""))
				{
					searchContacts(search);
				}
			}       
		});        

	}

	private void setContentView(int layoutResId) {
		mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);

	}

	/**
	 * The instance is not kept here; it stays reachable through the listeners it registers on the
	 * views.
	 */
	public static View getView(Context context) {
		new ContactListScreen(context);
		return mParentView;
	}	

	private void setAdapter() {
		ObjectComparator comparator = new ObjectComparator();
		// Because mTempContactList is the same list object, this sort also fixes the order in
		// which searches scan contacts.
		Collections.sort(mFetchedContactList, comparator);
		conAdapter = new  ContactListAdapter(mContext, mFetchedContactList);        
		mContactsList.setAdapter(conAdapter);
		mContactsList.setOnItemClickListener(this);

		Log.v(TAG , "setAdapter ");
	}

	/**
	 * Merge-joins two queries: contacts with a phone number ordered by _ID, and email or phone
	 * Data rows ordered by CONTACT_ID. Any exception is logged, and the list keeps the contacts
	 * added before the failure.
	 */
	public void readAllContacts() {
		try{
			mSearchList.clear();
			Cursor conCursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,ContactsContract.Contacts.HAS_PHONE_NUMBER +" != 0", null, Contacts._ID + " ASC");            		  
			Cursor data_cursor = mContext.getContentResolver().query(Data.CONTENT_URI, null,"mimetype=? OR mimetype=?",new String[] {Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE},Data.CONTACT_ID + " ASC");
			int contactIdIdx = conCursor.getColumnIndexOrThrow(Contacts._ID);
			int contactNameIdx = conCursor.getColumnIndexOrThrow(PERSON_NAME);
			// Uses getColumnIndex, so a missing photo column yields -1, and the getString call on
			// it throws inside the inner try, where it is logged.
			int contactImageIdx = conCursor.getColumnIndex(PERSON_PHOTO);

			int data_ContactIdIdx = data_cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID);
			int data_data1Idx = data_cursor.getColumnIndexOrThrow(Data.DATA1);			
			int data_mimetypeIdx = data_cursor.getColumnIndexOrThrow(Data.MIMETYPE);

			boolean more_data = data_cursor.moveToNext();
			String contactNumber = null;		


			String contactImage;			


			while (conCursor.moveToNext()) {
				long contactId = conCursor.getLong(contactIdIdx);
				mSelectName = conCursor.getString(contactNameIdx);

				try {

					contactImage =  conCursor.getString(contactImageIdx);

					if(contactImage!=null) {
						picUri =  Uri.parse(contactImage);
					}else {
						// Fallback image is the icon_contact drawable in this app's own package.
						picUri =  Uri.parse("android.resource://" + mContext.getPackageName() + "/drawable/" + "icon_contact");
					}

					System.out.println("Contact("+contactId+"): "+ conCursor.getString(contactNameIdx)); 
					System.out.println("Contact IMgae("+contactId+"): "+ conCursor.getString(contactImageIdx)); 
				}catch (Exception e) {
					Log.v(TAG, "Error While reading contact info",e);
				}

				// Both cursors are sorted by contact id: advance the data cursor past all rows of this contact
				if (more_data) {
					// Example: contacts 3 and 7, data rows for ids 3, 3, 5, 7. Contact 3 consumes
					// both 3 rows and stops at 5; contact 7 skips 5, takes 7, then the cursor is
					// exhausted.
					long dataContactId = data_cursor.getLong(data_ContactIdIdx);
					// Stops at the first row of a later contact and leaves it for the next outer
					// iteration. Only phone rows give the number; with several, the last is kept.
					while (dataContactId <= contactId && more_data) {
						if (dataContactId == contactId
								&& Phone.CONTENT_ITEM_TYPE.equals(data_cursor.getString(data_mimetypeIdx))) {
							System.out.println("\t"+"("+dataContactId+"/"+contactId+")"+".data1:"+ data_cursor.getString(data_data1Idx)); 
							contactNumber= data_cursor.getString(data_data1Idx);
						}
						more_data = data_cursor.moveToNext();
						if(more_data)
							dataContactId = data_cursor.getLong(data_ContactIdIdx);
					}
				}
				ContactsData cData= new ContactsData(mSelectName, picUri);
				// The long contact id is narrowed to int here.
				cData.setmContactId((int) contactId);
				cData.setmContactNumber(contactNumber);

				mFetchedContactList.add(cData);				

			}
			// Assigns the same list object, not a copy, so later changes to one are seen through
			// the other.
			mTempContactList = mFetchedContactList;
			conCursor.close();
			data_cursor.close();

			Log.v(TAG , "Read Data Fine ");

		}catch (Exception e) {
			Log.v(TAG , "Reading Error ",e);
		}

	}

	private void filterRepeatedValues() {
    try{
		for(int i=0;i<mFetchedContactList.size();i++){			
			for(int j=1;j<mFetchedContactList.size();j++){								
				if(mFetchedContactList.get(i).getmContactId() == mFetchedContactList.get(j).getmContactId() ){
					mFetchedContactList.remove(i);
				}
			}
		}
    }catch(Exception e)
    {
    	Log.v(TAG, "filterRepeatedValues" , e);
    }
	}

	/**
	 * Matches a name when its first textlength characters equal the text ignoring case. For
	 * example, "an" matches "Anna" because subSequence(0, 2) is "An". Null names and names shorter
	 * than the text are skipped. Empty text matches every non-null name.
	 */
	private void searchContacts(String newText) {		
		int textlength = newText.length();
		mSearchList.clear();

		for(int i=0;i<mTempContactList.size();i++){
			if(mTempContactList.get(i).getmContactName() != null)
			{
				if (textlength <= mTempContactList.get(i).getmContactName().length()) {            
					if(newText.equalsIgnoreCase((String)mTempContactList.get(i).getmContactName().subSequence(0, textlength))) {
						mSearchList.add(mTempContactList.get(i));
					}
				}
			}

			// From here on, mFetchedContactList is mSearchList itself, so row clicks index the
			// search results, and the next clear() empties both.
			mFetchedContactList = mSearchList;
			conAdapter.addAll(mFetchedContactList);

			conAdapter.notifyDataSetChanged();  
		}
	}

	public class ObjectComparator implements Comparator<ContactsData> {

		/**
		 * String.compareTo is case-sensitive, so uppercase initials sort before lowercase ones.
		 * Both names must be non-null.
		 */
		public int compare(ContactsData obj1, ContactsData obj2) {

			return obj1.getmContactName().compareTo(obj2.getmContactName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the number of the contact at the clicked position. ACTION_CALL dials directly,
		// which requires the CALL_PHONE permission.
		Uri number = Uri.parse("tel:"+ mFetchedContactList.get(position).getContactNumber());
		Intent dial = new Intent(Intent.ACTION_CALL,number);	      
		// Needed because mContext may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(dial);	
	}	 

}
