/*
 * Shows a searchable contact picker for one organisation unit and returns the chosen contacts
 * through EventBus. onCreate reads a unit id and a type code from the intent, then starts Rx
 * requests for recent contacts and unit members; a server-side name search can be started later.
 * Each result is parsed on the main thread and handed to the Handler by message code. Every
 * handler case merges its list into the shared contacts list and rebuilds sortModels from it, so
 * adapter rows follow contacts order. Typing filters sortModels locally by name, number or
 * spelling, and the confirm button posts the adapter's selected models and finishes.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.CharacterParser;
import com.app.jianguyu.jiangxidangjian.bean.contacts.Contact;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortToken;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.event.ContactSortResult;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.ui.unit.adapter.UnitUserAdapter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class MailUserActivity extends BaseCompatActivity {
	EditText searchEditText;
	ListView contactListView;
	ImageView clearTextIcon;
	/**
	 * Bound by the view binding class; the other three views are looked up by hand in initViews.
	 */
	@BindView(R.id.btn_checkSelection) TextView btn_checkSelection;

	private UnitUserAdapter adapter;
	private CharacterParser characterParser;
	private KProgressHUD progressHud;
	Context context;
	private String TAG = "MailUserActivity";
	private String userPhone;
	private String unitId = "";
	private String token;
	/**
	 * Rows built from contacts by buildSortModels. The list is cleared and refilled on every
	 * rebuild, and handed back to the adapter when the search box is emptied.
	 */
	private List<SortModel> sortModels;
	/**
	 * Master list of every contact shown. Recent contacts and search results are inserted at the
	 * front, and unit members are appended at the end.
	 */
	private List<Contact> contacts = new ArrayList<>();
	private List<Contact> recentContacts = new ArrayList<>();
	private List<Contact> unitMembers = new ArrayList<>();
	/**
	 * The last search's results, kept so the next search can remove them from contacts before
	 * adding new ones.
	 */
	private List<Contact> searchResults = new ArrayList<>();
	/**
	 * Type code from the intent, -1 when absent. It decides which ContactSortResult constructor
	 * the confirm button uses.
	 */
	private int type = -1;
	private boolean selectionLocked;
	/**
	 * Guards setListeners so the text watcher and adapter listeners are registered only on the
	 * first rebuild; addTextChangedListener adds rather than replaces.
	 */
	private boolean listenersSet;

	@Override
	protected int setLayoutID() {
		return R.layout.activity_mail_user;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectionLocked = false;
		initViews();
		loadPreferences();

		Intent intent = getIntent();
		// getStringExtra returns null when the extra is missing, which replaces the "" default.
		unitId = intent.getStringExtra("unitID");
		type = intent.getIntExtra("type", -1);

		// The handler is passed in so the adapter can post message 0 to refresh the selected-count
		// label.
		adapter = new UnitUserAdapter(this, sortModels, handler, contacts, type, true);
		if(!selectionLocked)
			adapter.showCheckboxes();
		contactListView.setAdapter(adapter);
		// Started before the progress HUD is created. Its callbacks are delivered on the main
		// thread through observeOn, so they run only after onCreate returns.
		loadRecentContacts();

		progressHud = KProgressHUD.create(this)
				.setWindowColor(Color.TRANSPARENT)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setCancellable(true)
				.setAnimationSpeed(2)
				.setDimAmount(0.5f);
		progressHud.show();
		context = getApplicationContext();
		// Both requests run at once. Whichever finishes first, recent contacts still end up before
		// unit members, because case 2 inserts at index 0 and case 1 appends.
		loadUnitUsers(unitId);
		if(!selectionLocked)
			setupConfirmButton();
	}

	private void loadPreferences() {
		SharedPreferences prefs = getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
		// Missing keys give empty strings, which are then sent unchanged with every request.
		userPhone = prefs.getString("userphone", "");
		token = prefs.getString("token", "");
	}

	/**
	 * Called once from buildSortModels, after the adapter holds data.
	 */
	private void setListeners() {
		clearTextIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = searchEditText.getText()
						.toString();
				// While filtering, unit headers are hidden so matches from different groups show
				// as one flat list.
				if ("".equals(filterStr)) {
					clearTextIcon.setVisibility(View.INVISIBLE);
					adapter.hideUnitHeader = false;
				} else {
					clearTextIcon.setVisibility(View.VISIBLE);
					adapter.hideUnitHeader = true;
				}
				List<SortModel> filteredList;
				if (filterStr.length() > 0) {
					filteredList = filterContacts(filterStr.toString());
					// The cast holds because filterContacts always builds an ArrayList.
					adapter.setSortedList((ArrayList<SortModel>) filteredList);
				} else
					adapter.setSortedList(sortModels);
				// Scrolls back to the first row after each change so the top match is visible.
				contactListView.setSelection(0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
			}
		});
		adapter.setSelectionListener(new UnitUserAdapter.UnitUserSelectionListener() {
			@Override
			public void onSelect(View view, int position) {
				// Tapping a row toggles its selection, then redraws the whole list.
				adapter.toggleSelection(position);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDeselect(View view, int position) {

			}
		});
		adapter.setCheckListener(new UnitUserAdapter.UnitUserCheckListener() {
			@Override
			public void onUnitCheck(View view, int parentPosition, boolean checked) {
				// Passes the header's position and its new checked state to the adapter, then
				// redraws.
				adapter.selectUnit(parentPosition, view, checked);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onItemCheck(View view, int itemPosition) {

			}
		});

	}

	private void initViews() {
		clearTextIcon = (ImageView) findViewById(R.id.ivClearText);
		searchEditText = (EditText) findViewById(R.id.et_search);
		contactListView = (ListView) findViewById(R.id.lv_contacts);
		characterParser = CharacterParser.getInstance();
		sortModels = new ArrayList<>();
	}

	@OnClick({R.id.back, R.id.btn_search_all})
	void OnClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.btn_search_all:
				progressHud.show();
				// The trimmed box text is sent to the server; a blank box is sent as an empty
				// string.
				searchUsersByName(searchEditText.getText().toString().trim());
				break;
		}
	}

	/**
	 * Results are merged into contacts rather than filtered locally, so they stay listed until the
	 * next search replaces them.
	 */
	public void searchUsersByName(String input) {
		ApiClient
				.getInstance()
				.getHttpInterface()
				.getUsersByAllName(userPhone, token, input)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {

					@Override
					public void onNext(Object o) {
						handleBody((ResponseBody) o);
					}

					@Override
					public void onCompleted() {
						progressHud.dismiss();
					}

					@Override
					public void onError(Throwable e) {
						progressHud.dismiss();
					}

					public void handleBody(ResponseBody searchBody) {
						ResponseHandler.handleResponse(MailUserActivity.this, searchBody, new ResponseHandler.Callback() {
							@Override
							public void success(String body) {
								try {
									Gson gson = new Gson();
									JSONObject json = new JSONObject(body);
									// removeAll matches by Contact.equals. It drops the previous
									// search's rows so that repeated searches do not pile up at
									// the top.
									if(searchResults != null)
										contacts.removeAll(searchResults);
									// A missing "allSearchUsers" key throws JSONException, which
									// is only printed; the old results have already been removed
									// by then.
									searchResults = gson.fromJson(json.getJSONArray("allSearchUsers").toString(), new TypeToken<List<Contact>>() {}.getType());

									// When nothing matches, a toast is shown and the list is
									// rebuilt directly without a rebuild message.
									if (searchResults == null || searchResults.size() == 0) {
										ToastUtils.showLongToast(MailUserActivity.this, "没有搜索到该用户，请确认是该用户姓名全称");
										sortModels.clear();
										buildSortModels();
										adapter.updateList(sortModels, contacts);
									} else {
										for (Contact userInfo : searchResults) {
											// One fixed unit name groups all results under a
											// single header.
											userInfo.setUnit_name("搜索结果");
										}
										handler.sendEmptyMessage(3);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
	}

	/**
	 * Members arrive through message 1. An empty list only shows a toast and leaves the list
	 * untouched.
	 */
	public void loadUnitUsers(String id) {
		ApiClient
				.getInstance()
				.getHttpInterface()
				.getUserList(userPhone, token, id, 2)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {

					public void onNext(Object o) {
						handleBody((ResponseBody) o);
					}

					public void onCompleted() {
						progressHud.dismiss();
					}

					public void onError(Throwable e) {
						progressHud.dismiss();
						ToastUtils.showLongToast(MailUserActivity.this, "获取组织成员失败，请检查网络");
					}

					public void handleBody(ResponseBody unitUsersBody) {
						ResponseHandler.handleResponse(MailUserActivity.this, unitUsersBody, new ResponseHandler.Callback() {
							@Override
							public void success(String body) {
								try {
									Gson gson = new Gson();
									JSONObject json = new JSONObject(body);
									unitMembers = gson.fromJson(json.getJSONArray("userList").toString(), new TypeToken<List<Contact>>() {
									}.getType());
									if (unitMembers == null || unitMembers.size() == 0)
										ToastUtils.showLongToast(MailUserActivity.this, "该组织下暂没有成员");
									else
										handler.sendEmptyMessage(1);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
	}

	/**
	 * Loads the user's recent contacts. An empty list or an error changes nothing except
	 * dismissing the HUD.
	 */
	public void loadRecentContacts() {
		ApiClient
				.getInstance()
				.getHttpInterface()
				.getContectPerson(userPhone, token)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					public void onNext(Object o) {
						handleBody((ResponseBody) o);
					}

					public void onCompleted() {
						progressHud.dismiss();
					}

					public void onError(Throwable e) {
						progressHud.dismiss();
					}

					public void handleBody(ResponseBody recentUsersBody) {
						ResponseHandler.handleResponse(MailUserActivity.this, recentUsersBody, new ResponseHandler.Callback() {
							@Override
							public void success(String body) {
								try {
									JSONObject json = new JSONObject(body);
									Gson gson = new Gson();
									recentContacts = gson.fromJson(json.getJSONArray("contactUser").toString(), new TypeToken<List<Contact>>() {
									}.getType());
									if (recentContacts != null && recentContacts.size() != 0) {
										for (Contact userInfo : recentContacts) {
											// One fixed unit name groups them under a single
											// header.
											userInfo.setUnit_name("最近联系人");
										}
										handler.sendEmptyMessage(2);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

					}
				});
	}

	// 0: 刷新已选人数; 1: 组织成员; 2: 最近联系人; 3: 搜索结果
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// The handler is created with the activity on the main thread, so every case runs on
			// the UI thread.
			switch (message.what) {
				case 0:
					if(!selectionLocked)
						btn_checkSelection.setText("确认 (" + UnitUserAdapter.selectedCount + ")");
					break;
				case 1:
					// Example: with 2 recent contacts already at the front and 10 members
					// arriving, contacts becomes recent (0–1) plus members (2–11), and the rows
					// get indices "0" to "11".
					contacts.addAll(unitMembers);
					sortModels.clear();
					buildSortModels();
					adapter.updateList(sortModels, contacts);
					break;
				case 2:
					if (recentContacts.size() > 0)
						contacts.addAll(0, recentContacts);
					sortModels.clear();
					buildSortModels();
					adapter.updateList(sortModels, contacts);
					break;
				case 3:
					contacts.addAll(0, searchResults);
					adapter.hideUnitHeader = false;
					sortModels.clear();
					// Headers are switched back on so the search-results group shows its header.
					buildSortModels();
					adapter.updateList(sortModels, contacts);
					break;
			}
		}
	};

	/**
	 * Builds one SortModel per contact. Callers clear sortModels first, or rows would be
	 * duplicated.
	 */
	private void buildSortModels() {
		for (int i = 0; i < contacts.size(); i++) {
			Contact contact = contacts.get(i);
			String name = contact.getUser_name();
			String id = contact.getUser_id();
			// The index is the contact's position in contacts as a string; for example, the third
			// contact gets "2".
			String index = "" + i;
			SortModel contactModel = new SortModel(name, id, index, contact.getMobile_number());
			String letter = getSortLetter(name);
			// null, "#" and the empty string all end up as "#"; any other letter is kept.
			if (letter == null)
				letter = "#";
			else if (letter.equals("#"))
				letter = "#";
			else if (letter.equals(""))
				letter = "#";
			contactModel.sortLetters = letter;
			contactModel.sortToken = buildSortToken(name);
			sortModels.add(contactModel);
		}
		if (!listenersSet) {
			listenersSet = true;
			setListeners();
		}
	}

	/**
	 * Takes the first character of the pinyin from characterParser and uppercases it. For example,
	 * "wang" gives "W", and a spelling that starts with a digit gives "#".
	 */
	private String getSortLetter(String contactName) {
		if (contactName == null)
			return "#";
		String letter = "#";
		String pinyin = characterParser.getSelling(contactName);
		String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]"))
			letter = sortString.toUpperCase(Locale.CHINESE);
		return letter;
	}

	/**
	 * 根据输入框中的值来过滤数据
	 */
	private List<SortModel> filterContacts(String matchText) {
		List<SortModel> filteredDateList = new ArrayList<>();

		// Example: "138-0012" starts with a digit, so "1380012" is matched against simpleNumber
		// and the raw text is matched against the name.
		boolean containsLetter = matchText.matches("^([0-9]|[/+]).*");//以数字或加号开头
		if (containsLetter) {
			String matchStrWithoutDash = matchText.replaceAll("\\-|\\s", "");
			for (SortModel contact : sortModels) {
				if (contact.getUser_name() == null)
					continue;
				String simpleNumber = contact.simpleNumber;
				String userName = contact.getUser_name();
				if (((simpleNumber != null) && (simpleNumber
						.contains(matchStrWithoutDash)))
						|| userName
						.contains(matchText)) {
					// The duplicate check relies on SortModel.equals.
					if (!filteredDateList.contains(contact))
						filteredDateList.add(contact);
				}
			}
		} else {
			// Otherwise the text matches case-insensitively against the name, the sort key with
			// spaces removed, or either spelling in sortToken.
			for (SortModel contact : sortModels) {
				if (contact.getUser_name() == null)
					continue;
				String name = contact.getUser_name();
				if (
						name.toLowerCase(Locale.CHINESE).contains(
								matchText.toLowerCase(Locale.CHINESE))
								|| contact.sortKey
								.toLowerCase(Locale.CHINESE)
								.replace(" ", "")
								.contains(
										matchText.toLowerCase(Locale.CHINESE))
								|| contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE)
								.contains(
										matchText.toLowerCase(Locale.CHINESE))
								|| contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE)
								.contains(
										matchText.toLowerCase(Locale.CHINESE))) {
					if (!filteredDateList.contains(contact))
						filteredDateList.add(contact);
				}
			}
		}
		return filteredDateList;
	}

	String chineseRegex = "[\\u4E00-\\u9FA5]+";

	/**
	 * Removes spaces, then splits on runs of characters in U+4E00–U+9FA5 and keeps the other runs.
	 * Each run appends its first character to simpleSpell and the whole run to wholeSpell. For
	 * example, "张san李si" yields the runs "san" and "si", which append "ss" and "sansi". Null or
	 * empty input returns the token as constructed.
	 */
	public SortToken buildSortToken(String str) {
		SortToken token = new SortToken();
		if (str != null && str.length() > 0) {
			String chinese = str.replace(" ", "");
			String[] chineseCharacters = chinese.split(chineseRegex);// 除去中文
			for (String chineseCharacter : chineseCharacters) {
				if (chineseCharacter.length() > 0) {
					token.simpleSpell += chineseCharacter.charAt(0);
					token.wholeSpell += chineseCharacter;
				}
			}
		}
		return token;
	}

	private void setupConfirmButton(){
		// selectedCount is static, so it is reset here; otherwise a count from an earlier screen
		// would carry over.
		UnitUserAdapter.selectedCount = 0;
		btn_checkSelection.setVisibility(View.VISIBLE);
		btn_checkSelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<SortModel> selectedContacts = adapter.getSelectedModels();
				// Types 33, 40, 41 and 42 post a result that carries the type. Any other value,
				// including the -1 default, uses the constructor without it.
				if (type == 33) {
					EventBus.getDefault().post(new ContactSortResult(type, selectedContacts));
					finish();
				} else if (type == 40) {
					EventBus.getDefault().post(new ContactSortResult(type, selectedContacts));
					finish();
				} else if (type == 41) {
					EventBus.getDefault().post(new ContactSortResult(type, selectedContacts));
					finish();
				} else if (type == 42) {
					EventBus.getDefault().post(new ContactSortResult(type, selectedContacts));
					finish();
				} else {
					EventBus.getDefault().post(new ContactSortResult(selectedContacts));
					finish();
				}
			}
		});
	}
}
