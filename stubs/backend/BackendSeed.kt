// Seed data of the studio backend stand-in (BackendStandIn): one app owner with three locations
// at two sites, their settings, schedule tabs, service categories, staff, classes, a workshop and
// appointment types and gender options, and one member who can sign in, with a profile and client
// record at each site, passes, a card on file, purchases, a past visit (id 50000, which her review
// names) and reviews. Class days (and a purchase's) are offsets from today.
package backend

internal const val SEED_JSON = """
{
  "scope": "members",
  "owners": {
    "1042": {
      "checkUser": {"enabled": true, "versionState": "current", "settings": {"whatsHotLabel": "news", "showSignedInVisitsOnly": false,
        "showVisitClassCount": true, "deferAddUser": false, "hideFacebookLogin": true, "hideAppleLogin": true, "hideGoogleLogin": false,
        "hideHomeScreen": false, "videoTab": "all", "syncCreditCardWithProfile": true, "enableMetrics": false}},
      "gyms": [
        {"id": "101", "studio": "Yoga Gallery Downtown", "country": "US", "state": "IL", "city": "Chicago", "address": "120 N Wells St",
         "locationName": "Downtown", "studioId": 5731, "locationId": "1", "latitude": 41.8837, "longitude": -87.6341, "favorite": false},
        {"id": "102", "studio": "Yoga Gallery Lakeview", "country": "US", "state": "IL", "city": "Chicago", "address": "3210 N Broadway",
         "locationName": "Lakeview", "studioId": 5731, "locationId": "2", "latitude": 41.9399, "longitude": -87.6443, "favorite": false},
        {"id": "103", "studio": "Yoga Gallery Evanston", "country": "US", "state": "IL", "city": "Evanston", "address": "815 Church St",
         "locationName": "Evanston", "studioId": 5732, "locationId": "1", "latitude": 42.0480, "longitude": -87.6810, "favorite": false}
      ]
    }
  },
  "gymInfos": {
    "101": {"siteId": 5731, "siteLocationId": 1, "contacts": {"contact": {"title": "Yoga Gallery Downtown", "address": "120 N Wells St",
      "phone": "312-555-0101", "email": "downtown@yogagallery.example", "website": "https://yogagallery.example", "monday": "6am-9pm",
      "saturday": "8am-4pm", "latitude": 41.8837, "longitude": -87.6341, "siteId": "5731", "locationId": "1",
      "extraLinks": [{"url": "https://social.example/yogagallery", "label": "Social"}]}},
      "settings": {"enableAppointments": true, "enableClasses": true, "disableReviewsTab": false, "allowEditProfile": true,
        "enableBuyServicesTab": true, "barcodeType": "code128", "getServicesSortOrder": "alphabetically", "appointmentsDaysAhead": 14,
        "autopayLabel": "autopays", "nonAutopayLabel": "pricing_options", "feedbackEmail": "feedback@yogagallery.example"},
      "liveEdit": null, "promoGroups": [{"id": 1, "title": "This month", "promos": [{"id": 11, "title": "Bring a friend",
        "imageUrl": "https://yogagallery.example/friend.png", "url": "https://yogagallery.example/friend"}]}]},
    "102": {"siteId": 5731, "siteLocationId": 2, "contacts": {"contact": {"title": "Yoga Gallery Lakeview", "address": "3210 N Broadway",
      "phone": "312-555-0102", "siteId": "5731", "locationId": "2"}}, "settings": {"enableAppointments": false}, "liveEdit": null, "promoGroups": []},
    "103": {"siteId": 5732, "siteLocationId": 1, "contacts": {"contact": {"title": "Yoga Gallery Evanston", "address": "815 Church St",
      "phone": "847-555-0103", "siteId": "5732", "locationId": "1"}}, "settings": {"disableReviewsTab": true, "enableCreateAccount": false}, "liveEdit": null, "promoGroups": []}
  },
  "sites": {
    "5731": {
      "name": "Yoga Gallery", "timeZoneId": "America/Chicago", "phone": "312-555-0101", "hasConsumerIdentity": true,
      "locations": {"1": "Downtown", "2": "Lakeview"},
      "settings": [{"name": "ClassSignInWindowInMinutes", "valueType": "Int32", "value": 30},
        {"name": "AppointmentRequestsOnly", "valueType": "Boolean", "value": false},
        {"name": "StudioCountryCode", "valueType": "String", "value": "US"},
        {"name": "UseRegionCurrency", "valueType": "Int32", "value": 1},
        {"name": "LateCancelFeeAmount", "valueType": "Decimal", "value": "10.00"},
        {"name": "AllowNewClientsToCreateAccounts", "valueType": "Boolean", "value": true}],
      "tabs": [{"tabId": 3, "name": "Appointments", "sortOrder": 2, "isReservation": false, "isEnrollment": false, "isAppointment": true, "groupIds": [4], "tabData": null},
        {"tabId": 1, "name": "Classes", "sortOrder": 1, "isReservation": true, "isEnrollment": false, "isAppointment": false, "groupIds": [1, 2], "tabData": null},
        {"tabId": 2, "name": "Workshops", "sortOrder": 3, "isReservation": false, "isEnrollment": true, "isAppointment": false, "groupIds": [3], "tabData": null},
        {"tabId": 9, "name": "Retreat", "sortOrder": 4, "isReservation": false, "isEnrollment": false, "isAppointment": false, "groupIds": null,
         "tabData": "https://yogagallery.example/retreat", "inactive": true}],
      "categories": {"hasAutoPays": true, "categories": [{"id": 21, "name": "Class packs", "type": "Class", "livestreamEnabled": false},
        {"id": 22, "name": "Private sessions", "type": "Appointment", "livestreamEnabled": false},
        {"id": 23, "name": "Online classes", "type": "Class", "livestreamEnabled": true}]},
      "staff": [{"id": 501, "firstName": "Ana", "lastName": "Reyes", "imageUrl": "https://yogagallery.example/ana.png", "bio": "Vinyasa and yin teacher.", "isAssistant": false},
        {"id": 502, "firstName": "Ben", "lastName": "Okafor", "imageUrl": "https://yogagallery.example/ben.png", "bio": "Massage therapist.", "isAssistant": false},
        {"id": 503, "firstName": "Cleo", "lastName": "Park", "imageUrl": "", "bio": "Assists the morning flow.", "isAssistant": true}],
      "sessionTypes": [{"id": 61, "name": "Private yoga", "durationInMinutes": 60, "programId": 4, "staffIds": [501], "startTimes": ["09:00:00", "10:00:00", "11:00:00", "14:00:00", "15:00:00"]},
        {"id": 62, "name": "Massage", "durationInMinutes": 90, "programId": 4, "staffIds": [502], "startTimes": ["10:00:00", "13:00:00", "16:00:00"]}],
      "liabilityRelease": {"isRequireInConsumerMode": true, "text": "I take part at my own risk and release the studio from liability."},
      "requiredFields": ["BirthDate", "MobilePhone", "AddressLine1", "City", "State", "PostalCode", "EmergContact", "ReferredBy", "IsMale"],
      "referralTypes": ["Friend", "Web search", "Walked by"],
      "genderOptions": [{"id": 1, "siteId": 5731, "name": "Female", "isActive": true, "isSystem": false},
        {"id": 2, "siteId": 5731, "name": "Male", "isActive": true, "isSystem": false},
        {"id": 3, "siteId": 5731, "name": "Prefer not to say", "isActive": true, "isSystem": true},
        {"id": 4, "siteId": 5731, "name": "Other", "isActive": false, "isSystem": false}]
    },
    "5732": {
      "name": "Yoga Gallery North", "timeZoneId": "America/Chicago", "phone": "847-555-0103", "hasConsumerIdentity": false,
      "locations": {"1": "Evanston"},
      "settings": [{"name": "ClassSignInWindowInMinutes", "valueType": "Int32", "value": 15}],
      "tabs": [{"tabId": 1, "name": "Classes", "sortOrder": 1, "isReservation": true, "isEnrollment": false, "isAppointment": false, "groupIds": [1], "tabData": null}],
      "categories": {"hasAutoPays": false, "categories": [{"id": 31, "name": "Drop-in", "type": "Class", "livestreamEnabled": false}]},
      "staff": [{"id": 601, "firstName": "Dev", "lastName": "Shah", "imageUrl": "", "bio": "Hatha teacher.", "isAssistant": false}],
      "sessionTypes": [],
      "liabilityRelease": {"isRequireInConsumerMode": false, "text": ""},
      "requiredFields": [],
      "referralTypes": []
    }
  },
  "classes": [
    {"id": 7001, "siteId": 5731, "locationId": 1, "name": "Morning Flow", "description": "A steady vinyasa to start the day.", "dayOffset": 2,
     "startTime": "07:00:00", "endTime": "08:00:00", "capacity": 12, "registered": 5, "staffId": 501, "programId": 1},
    {"id": 7002, "siteId": 5731, "locationId": 1, "name": "Yin", "description": "Long holds, slow breath.", "dayOffset": 3,
     "startTime": "18:30:00", "endTime": "19:45:00", "capacity": 2, "registered": 2, "staffId": 501, "programId": 1},
    {"id": 7003, "siteId": 5731, "locationId": 2, "name": "Power Hour", "description": "Strong standing sequence.", "dayOffset": 4,
     "startTime": "12:00:00", "endTime": "13:00:00", "capacity": 20, "registered": 8, "staffId": 503, "programId": 2},
    {"id": 7004, "siteId": 5732, "locationId": 1, "name": "Gentle Hatha", "description": "For every level.", "dayOffset": 2,
     "startTime": "09:30:00", "endTime": "10:30:00", "capacity": 15, "registered": 3, "staffId": 601, "programId": 1},
    {"id": 7101, "siteId": 5731, "locationId": 1, "name": "Inversions Workshop", "description": "Headstands and handstands, step by step.",
     "dayOffset": 5, "startTime": "13:00:00", "endTime": "15:00:00", "capacity": 10, "registered": 4, "staffId": 501, "programId": 3},
    {"id": 6990, "siteId": 5731, "locationId": 1, "name": "Sunset Flow", "description": "Evening vinyasa.", "dayOffset": -3,
     "startTime": "19:00:00", "endTime": "20:00:00", "capacity": 12, "registered": 10, "staffId": 501, "programId": 1}
  ],
  "countries": [{"id": 1, "name": "United States", "code": "US"}, {"id": 2, "name": "Canada", "code": "CA"}],
  "provinces": {
    "US": [{"id": 14, "name": "Illinois", "code": "IL", "countryCode": "US"}, {"id": 50, "name": "Wisconsin", "code": "WI", "countryCode": "US"}],
    "CA": [{"id": 101, "name": "Ontario", "code": "ON", "countryCode": "CA"}]
  },
  "members": [
    {"identityUserId": "u-1001", "email": "maya@example.com", "password": "yoga-member", "firstName": "Maya", "lastName": "Lopez",
     "clients": {
       "5731": {"uniqueId": "100015", "checkInId": "CHK-100015",
         "profile": {"addressLine": "77 W Huron St", "addressLine1": "77 W Huron St", "birthDate": "1990-04-12", "city": "Chicago", "countryCode": "US", "email": "maya@example.com",
           "isEmailOptIn": true, "emergencyContactInfoEmail": "leo@example.com", "emergencyContactInfoName": "Leo Lopez",
           "emergencyContactInfoPhone": "312-555-0177", "emergencyContactInfoRelationship": "Brother", "firstName": "Maya", "gender": "Female",
           "homePhone": "", "isMale": false, "lastName": "Lopez", "isLiabilityRelease": false, "middleName": "", "mobilePhone": "312-555-0144",
           "postalCode": "60654", "referredBy": "Friend", "state": "IL", "workPhone": "", "id": "100015", "memberId": "M-100015", "isClient": true,
           "isProspect": false, "creditCardLast4": "4242"},
         "card": {"cardType": "Visa", "lastFour": "4242", "expirationMonth": 8, "expirationYear": 2031, "cardHolder": "Maya Lopez"}},
       "5732": {"uniqueId": "200031", "checkInId": "CHK-200031",
         "profile": {"birthDate": "1990-04-12", "email": "maya@example.com", "isEmailOptIn": false, "firstName": "Maya", "lastName": "Lopez",
           "isMale": false, "isLiabilityRelease": false, "id": "200031", "isClient": true, "isProspect": false}}
     },
     "passes": [
       {"id": 901, "productId": 3001, "name": "10 class pack", "expirationDate": "2031-01-31T00:00:00", "activatedDate": "2025-01-05T09:00:00",
        "paymentDate": "2025-01-05T09:00:00", "isUnlimited": false, "sessionsRemaining": 6, "totalSessions": 10, "programId": 1,
        "programType": "Class", "siteName": "Yoga Gallery", "siteId": 5731, "clientId": 100015},
       {"id": 902, "productId": 3002, "name": "Unlimited monthly", "expirationDate": "2031-02-28T00:00:00", "activatedDate": "2025-02-01T00:00:00",
        "paymentDate": "2025-02-01T00:00:00", "isUnlimited": true, "sessionsRemaining": 0, "totalSessions": 0, "programId": 1,
        "programType": "Class", "siteName": "Yoga Gallery", "siteId": 5731, "clientId": 100015},
       {"id": 903, "productId": 3003, "name": "Intro massage", "expirationDate": "2024-06-30T00:00:00", "activatedDate": "2024-03-01T00:00:00",
        "paymentDate": "2024-03-01T00:00:00", "isUnlimited": false, "sessionsRemaining": 0, "totalSessions": 1, "programId": 4,
        "programType": "Appointment", "siteName": "Yoga Gallery", "siteId": 5731, "clientId": 100015}
     ],
     "purchases": [
       {"siteId": 5731, "description": "10 class pack", "saleDate": "2025-01-05T09:00:00", "purchaseAmount": 180.00},
       {"siteId": 5731, "description": "Unlimited monthly", "saleDate": "2025-02-01T00:00:00", "purchaseAmount": 129.00},
       {"siteId": 5731, "description": "Drop-in class", "dayOffset": -10, "purchaseAmount": 22.00}
     ],
     "visits": [{"classId": 6990, "signedIn": true}]
    },
    {"identityUserId": "u-1002", "email": "sam@example.com", "password": "yoga-member-2", "firstName": "Sam", "lastName": "Brook",
     "clients": {}, "passes": [], "purchases": [], "visits": []}
  ],
  "reviews": [
    {"id": 8001, "userFirstName": "Maya", "userLastName": "Lopez", "userImageUrl": "", "userId": "u-1001", "rating": 5,
     "createdDateString": "2025-03-02T20:15:00", "staffId": 501, "staffName": "Ana Reyes", "upVotes": 3, "downVotes": 0, "programId": 1,
     "sessionTypeId": 0, "siteId": 5731, "locationId": 1, "masterLocationId": 101, "visitId": 50000, "visitName": "Sunset Flow",
     "reviewText": "Calm, clear cues and a lovely room.", "isDeleted": false, "reviewTypeId": 1, "responseCount": 1,
     "reviewResponse": {"id": 1, "reviewId": 8001, "responseText": "Thank you, Maya!", "dateRespondedDate": "2025-03-03T09:00:00", "isDeleted": false}},
    {"id": 8002, "userFirstName": "Sam", "userLastName": "Brook", "userImageUrl": "", "userId": "u-1002", "rating": 3,
     "createdDateString": "2025-03-04T08:00:00", "staffId": 501, "staffName": "Ana Reyes", "upVotes": 1, "downVotes": 1, "programId": 1,
     "sessionTypeId": 0, "siteId": 5731, "locationId": 1, "masterLocationId": 101, "visitId": 6991, "visitName": "Morning Flow",
     "reviewText": "Room was too warm.", "isDeleted": false, "reviewTypeId": 1, "responseCount": 0, "reviewResponse": null}
  ]
}
"""
